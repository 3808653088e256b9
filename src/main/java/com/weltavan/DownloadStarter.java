/*
 * Starts downloading one chapter from the book page. It runs only when that row's favorited flag
 * is set or batch mode is on. It then loads the chapter's page list, starts a PageDownloadTask on
 * the given executor with the page file names, and registers the task. Afterwards the flag is
 * cleared and message 0 goes to the activity's handler.
 */
package com.weltavan;

import android.util.Log;

import com.weltavan.config.SiteConfigs;
import com.weltavan.config.net.PageListLoader;
import com.weltavan.download.DownloadTaskRegistry;
import com.weltavan.download.PageDownloadTask;
import com.weltavan.list.BookItem;

import java.util.concurrent.ExecutorService;

/**
 * Simply runner to start download from BookNodeActivity
 * 
 */
class DownloadStarter implements Runnable {

	private final int position;
	private final boolean batchMode;
	private final ExecutorService exec;

	final BookNodeActivity activity;

	DownloadStarter(BookNodeActivity activity, int position, boolean batchMode,
			ExecutorService exec) {
		this.position = position;
		this.batchMode = batchMode;
		this.exec = exec;
		this.activity = activity;
	}

	@Override
	public void run() {
		String chapterId = ((BookItem) activity.adapter.getItem(position)).url;
		String chapterName = ((BookItem) activity.adapter.getItem(position)).name;
		// The chapter URL is the first site's base URL followed by the row's url value.
		String chapterUrl = SiteConfigs.SITES[0].baseUrl + chapterId;
		if (((BookItem) activity.adapter.getItem(position)).favorited || batchMode) {
			PageListLoader loader = new PageListLoader(0, chapterUrl);
			if (loader.loadPages()) {
				String[][] pageNames = new String[1][];
				pageNames[0] = loader.getFileNames();
				Log.e("dw", pageNames[0][0]);
				PageDownloadTask task = new PageDownloadTask(
						activity.getApplicationContext(),
						activity.bookName, chapterName, chapterId,
						activity.bookId);
				task.executeOnExecutor(exec, pageNames);
				DownloadTaskRegistry.getInstance().addTask(task);
			}
			((BookItem) activity.adapter.getItem(position)).favorited = false;
			// The flag is cleared and the message sent even when the page list fails to load.
			activity.handler.sendEmptyMessage(0);
		}
	}
}
