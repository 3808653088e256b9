/*
 * Clears the app's external cache, located by its package name, each time it runs.
 */
package com.weltavan;

import com.weltavan.util.FileUtils;

class ClearCacheTask implements Runnable {
	final MainActivity activity;

	ClearCacheTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FileUtils.clearExternalCache(activity.getPackageName());
	}
}
