/*
 * Shows the search screen's layoutHttp view; SearchTask posts it when the page is bad or the
 * search fails.
 */
package com.weltavan;

import android.view.View;

class ShowSearchLoadingTask implements Runnable {

	final SearchTask task;

	ShowSearchLoadingTask(SearchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.layoutHttp.setVisibility(View.VISIBLE);
	}
}
