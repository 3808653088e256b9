package com.weltavan;

import android.view.View;

class SearchDoneTask implements Runnable {

	final SearchTask task;

	SearchDoneTask(SearchTask item) {
		this.task = item;
	}

	@Override
	public void run() {
		if (task.activity.resultAdapter != null) {
			task.activity.resultAdapter.notifyDataSetChanged();
		}
		task.activity.progressView.setVisibility(View.GONE);
		task.activity.keywordInput.setVisibility(View.VISIBLE);
		task.activity.resultList.setVisibility(View.VISIBLE);
		task.activity.resultList.setClickable(true);
		// pageContent is null after a failed fetch, so in that case the retry view stays visible.
		if (task.activity.pageContent != null) {
			task.activity.retryView.setVisibility(View.GONE);
		}
	}
}
