/*
 * Posted to the activity's handler when a search ends, it adds the found books to the list and
 * restores the search views.
 */
package com.weltavan;

import android.view.View;

import com.weltavan.list.BookItem;

class SearchDoneTask implements Runnable {

	final SearchTask task;

	SearchDoneTask(SearchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// A search that a newer one replaced shows nothing.
		if (task != task.activity.searchTask) {
			return;
		}
		// With a null adapter the results are dropped, but the views are still restored;
		// layoutHttp is hidden only when page content exists.
		if (task.activity.adapter != null) {
			for (BookItem book : task.results) {
				task.activity.adapter.addItem(book);
			}
			task.activity.adapter.notifyDataSetChanged();
		}
		task.activity.progressBar.setVisibility(View.GONE);
		task.activity.searchEdit.setVisibility(View.VISIBLE);
		task.activity.listView.setVisibility(View.VISIBLE);
		task.activity.listView.setClickable(true);
		if (task.activity.pageContent != null) {
			task.activity.layoutHttp.setVisibility(View.GONE);
		}
	}
}
