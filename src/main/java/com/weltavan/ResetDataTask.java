/*
 * Logs the package name, then clears the app's external cache located by that name.
 */
package com.weltavan;

import android.util.Log;

import com.weltavan.util.FileUtils;

class ResetDataTask implements Runnable {

	final SettingActivity activity;

	ResetDataTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.e("Setting", activity.getPackageName());
		FileUtils.clearExternalCache(activity.getPackageName());

	}
}
