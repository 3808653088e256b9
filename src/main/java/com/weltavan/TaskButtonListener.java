/*
 * Handles one download row's action button. A task that has started, failed or finished is
 * cancelled and removed, at the row's position, from both the adapter and DownloadTaskRegistry. An
 * idle task is left alone. Either way the list is refreshed.
 */
package com.weltavan;

import android.view.View;

import com.weltavan.download.DownloadTaskRegistry;
import com.weltavan.download.PageDownloadTask;

class TaskButtonListener implements View.OnClickListener {
	final DownloadAdapter adapter;
	int position;

	TaskButtonListener(DownloadAdapter adapter) {
		this.adapter = adapter;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PageDownloadTask item = (PageDownloadTask) adapter.items.get(position);
		switch (item.getState()) {
		case START:
		case ERROR:
		case FINISH:
			// Both lists are trimmed at the same index, so they must hold their tasks in the same
			// order.
			if (item.isCancelled()) {
				item.cancel(false);
				adapter.items.remove(position);
				DownloadTaskRegistry.getInstance().removeTask(position);
			} else {
				item.cancel(true);
				adapter.items.remove(position);
				DownloadTaskRegistry.getInstance().removeTask(position);
			}
			break;
		case IDLE:
			break;
		default:
			break;
		}
		adapter.activity.refreshList(null);
	}
}
