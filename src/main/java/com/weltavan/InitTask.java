/*
 * Creates an UpdateChecker with the main activity and its handler, stores it on the activity and
 * starts an update check.
 */
package com.weltavan;

import com.weltavan.download.UpdateChecker;

class InitTask implements Runnable {
	final MainActivity activity;

	InitTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Check update
		activity.updateChecker = new UpdateChecker(activity, activity.handler);
		activity.updateChecker.checkForUpdate();
	}
}
