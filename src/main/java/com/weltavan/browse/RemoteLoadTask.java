/*
 * Fetches the first book's page urls on a worker thread from the "bookurl" argument, then hands
 * them to the main thread through RemoteListReadyTask.
 */
package com.weltavan.browse;

import java.util.List;

class RemoteLoadTask implements Runnable {
	final RemoteViewerFragment owner;
	RemoteLoadTask(RemoteViewerFragment f) {
		owner = f;
	}
	@Override
	public void run() {
		String url = owner.getArguments().getString("bookurl");
		List pages = owner.loadPageUrls(url);
		owner.mainHandler.post(new RemoteListReadyTask(this, pages));
	}
	
}
