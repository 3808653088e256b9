// Stand-in for the ftp.server library's Defaults (the outside FTP server library the app was built
// with): only the members the app calls. The directory the FTP server shares: the storage root.
package ftp.server;

import android.os.Environment;

public class Defaults {
	public static String rootDir = Environment.getExternalStorageDirectory().getPath();
}
