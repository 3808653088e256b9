// Stand-in for the ftp.server library's Logger (the outside FTP server library the app was built
// with): only the members the app calls. Writes to android.util.Log under the given tag.
package ftp.server;

import android.util.Log;

public class Logger {
	private final String tag;

	public Logger(String tag) {
		this.tag = tag;
	}

	/** level is an android.util.Log priority (3 = DEBUG). */
	public void log(int level, String msg) {
		Log.println(level, tag, msg);
	}

	/** sysOnly: the message is for the system log only, which is the only log here. */
	public void log(int level, String msg, boolean sysOnly) {
		log(level, msg);
	}

	public void warn(String msg) {
		log(Log.WARN, msg);
	}
}
