/*
 * Hides the book page's progress bar, and also hides the layoutHttp view unless the fetched
 * content is the string 404.
 */
package com.weltavan;

import android.view.View;

class HideLoadingTask implements Runnable {

	final BookNodeLoadRunnable loader;

	HideLoadingTask(BookNodeLoadRunnable loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.progressBar.setVisibility(View.GONE);
		if (!"404".equals(loader.activity.pageContent)) {
			loader.activity.layoutHttp.setVisibility(View.GONE);
		}
	}
}
