/*
 * Opens a download in the viewer. Tapping a row sends ViewerActivity the task's download folder
 * with .zip appended, plus its chapter name.
 */
package com.weltavan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weltavan.download.PageDownloadTask;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {

	final DownloadManagerActivity activity;

	DownloadItemClickListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Open the downloaded book in the viewer
		String bookDir = ((PageDownloadTask) activity.adapter
				.getItem(position)).getDownloadDir();
		String bookName = ((PageDownloadTask) activity.adapter
				.getItem(position)).getChapterName();
		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(),
				ViewerActivity.class);
		intent.putExtra("bookurl", bookDir.concat(".zip"));
		intent.putExtra("bookname", bookName);
		// ViewerActivity picks its local viewer fragment for any action other than 0, so 1 means
		// local.
		intent.putExtra("action", 1);
		activity.startActivity(intent);
	}

}
