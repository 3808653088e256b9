package com.weltavan.browse;

import java.util.List;

/**
 * Loads the page list of another book; bookIndex holds the itemIndex of that book.
 */
class RemoteOpenTask implements Runnable {
	final RemoteViewerFragment owner;
	private final int bookIndex;
	
	RemoteOpenTask(RemoteViewerFragment remoteViewerFragment, int itemIndex) {
		owner = remoteViewerFragment;
		bookIndex = itemIndex;
	}
	
	@Override
	public void run() {
		// bookUrl was set by openBookAsync before this thread started.
		List pages = owner.loadPageUrls(owner.bookUrl);
		owner.mainHandler.post(new RemoteOpenReadyTask(this, pages, bookIndex));
	}
	
}
