// Stand-in for the ftp.server library's Globals (the outside FTP server library the app was built
// with): only the members the app calls. Shared state of the FTP server screen and service.
package ftp.server;

import android.content.Context;

import java.io.File;

public class Globals {
	private static Context context;
	private static String lastError;
	private static File rootDir;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context value) {
		context = value;
	}

	public static void setLastError(String value) {
		lastError = value;
	}

	public static File getRootDir() {
		return rootDir;
	}

	public static void setRootDir(File value) {
		rootDir = value;
	}
}
