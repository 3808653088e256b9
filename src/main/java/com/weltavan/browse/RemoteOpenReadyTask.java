/*
 * Installs a newly loaded book on the main thread: the slider gets max size-1 and starts at max,
 * or 0 in reverse, a fresh UrlPagerAdapter replaces the old one, reversed in reverse mode, and
 * bookIndex switches to the new book only now.
 */
package com.weltavan.browse;

import com.weltavan.reader.widget.UrlPagerAdapter;

import java.util.List;

class RemoteOpenReadyTask implements Runnable {
	private final List pages;
	private final int bookIndex;
	final RemoteOpenTask owner;
	
	RemoteOpenReadyTask(RemoteOpenTask remoteOpenTask,
			List items, int itemIndex) {
		owner = remoteOpenTask;
		pages = items;
		bookIndex = itemIndex;
	}
	
	@Override
	public void run() {
		// An empty page list gives max -1 and a start of -1.
		int maxProgress = pages.size() - 1;
		int progress = maxProgress;
		if (owner.owner.reverse) { 
			progress = 0;
		} 
		owner.owner.titleView.setText(owner.owner.bookName);   
		owner.owner.pageSeekBar.setMax(maxProgress);
		owner.owner.pageSeekBar.setProgress(progress);
		owner.owner.pageAdapter = new UrlPagerAdapter(owner.owner.getActivity(), pages);
		if (owner.owner.reverse) {
			owner.owner.pageAdapter.reverseItems();
		}
		owner.owner.pager.removeAllViews();
		owner.owner.pager.setAdapter(owner.owner.pageAdapter);
		owner.owner.pager.setCurrentItem(progress, false);
		owner.owner.bookIndex = bookIndex;
		// pageView holds the label PageSeekListener wrote when the progress was set above.
		owner.owner.showToast(owner.owner.bookName + "\t" 
				+ owner.owner.pageView.getText().toString());
	}
}
