/*
 * Shows the empty-list message when the download adapter has no tasks and hides it otherwise, then
 * redraws the list.
 */
package com.weltavan;

import android.view.View;

class DownloadListUpdater implements Runnable {

	final DownloadManagerActivity activity;

	DownloadListUpdater(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.adapter.getCount() == 0) {
			activity.txtMsg.setVisibility(View.VISIBLE);
		} else {
			activity.txtMsg.setVisibility(View.GONE);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
