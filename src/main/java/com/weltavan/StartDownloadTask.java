/*
 * Runs an update check by building an UpdateChecker with the settings activity and its handler.
 */
package com.weltavan;

import com.weltavan.download.UpdateChecker;

class StartDownloadTask implements Runnable {
	final SettingActivity activity;

	StartDownloadTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UpdateChecker checker = new UpdateChecker(activity, activity.handler);
		checker.checkForUpdate();
	}
}
