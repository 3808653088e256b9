/*
 * Runs on the main thread with the page urls RemoteLoadTask fetched: sizes the slider, sets the
 * label and progress from savedPage, then attaches a UrlPagerAdapter opened at the slider's page.
 */
package com.weltavan.browse;

import com.weltavan.reader.widget.UrlPagerAdapter;

import java.util.List;

class RemoteListReadyTask implements Runnable {
	private final List pages;
	final RemoteLoadTask owner;
	
	RemoteListReadyTask(RemoteLoadTask remoteLoadTask,
			List items) {
		owner = remoteLoadTask;
		pages = items;
	}

	@Override
	public void run() {
		
		owner.owner.pageSeekBar.setMax(pages.size()-1);
		owner.owner.pageView.setText(
				owner.owner.formatPageLabel(owner.owner.savedPage+1, pages.size()));
		// Normal order counts from the end: with 10 pages and savedPage 3 the progress is 9-3, so
		// 6; reverse gives 4.
		owner.owner.pageSeekBar.setProgress(owner.owner.reverse? 
				owner.owner.savedPage + 1:
				Math.abs(owner.owner.pageSeekBar.getMax()-owner.owner.savedPage));	
		owner.owner.pageAdapter = new UrlPagerAdapter(owner.owner.getActivity(), pages);
		owner.owner.pager.setAdapter(owner.owner.pageAdapter);
		owner.owner.pager.setCurrentItem(owner.owner.pageSeekBar.getProgress());	
	}
}
