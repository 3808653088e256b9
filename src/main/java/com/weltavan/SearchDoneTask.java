package com.weltavan;

import android.view.View;

class SearchDoneTask implements Runnable {

	final SearchTask task;

	SearchDoneTask(SearchTask item) {
		this.task = item;
	}

	@Override
	public void run() {
		if (task.activity.adapter != null) {
			task.activity.adapter.notifyDataSetChanged();
		}
		task.activity.progressBar.setVisibility(View.GONE);
		task.activity.searchEdit.setVisibility(View.VISIBLE);
		task.activity.listView.setVisibility(View.VISIBLE);
		task.activity.listView.setClickable(true);
		// pageContent is null after a failed fetch, so in that case the retry view stays visible.
		if (task.activity.pageContent != null) {
			task.activity.layoutHttp.setVisibility(View.GONE);
		}
	}
}
