/*
 * Turns side taps in the local viewer into page steps and, at either end of the book, into opening
 * the next or previous book from BookCache; a centre tap toggles the controls.
 */
package com.weltavan.browse;

import android.view.View;

import com.weltavan.reader.widget.GalleryTapListener;

class LocalGalleryListener implements GalleryTapListener {
	
	final LocalViewerFragment owner;
	LocalGalleryListener(LocalViewerFragment f) {
		owner = f;
	}
	@Override
	public void onLeftTap(View v, int position) {
		int progress = owner.pageSeekBar.getProgress();
		progress+= owner.reverse? -1:1;
		// The pager cannot go past its ends, so the slider, updated only through onPageSelected,
		// then lags the asked page. For example, in normal order with 10 pages at slider 9, a left
		// tap asks for 10, the slider stays at 9 and bookIndex+1 opens.
		owner.pager.setCurrentItem(progress);
		if (owner.reverse) {
			if (owner.pageSeekBar.getProgress() > progress) {
				owner.openBook(owner.bookIndex+1, false);	
			}
		} else {
			if (owner.pageSeekBar.getProgress() < progress) {
				owner.openBook(owner.bookIndex+1, false);	
			}
		}
	}
	@Override
	public void onRightTap(View v, int position) {
		int progress = owner.pageSeekBar.getProgress();
		progress+=owner.reverse? 1:-1;
		owner.pager.setCurrentItem(progress);
		if (owner.reverse) {
			if (owner.pageSeekBar.getProgress() < progress) {
				owner.openBook(owner.bookIndex-1, true);	
			}
		} else {
			if (owner.pageSeekBar.getProgress() > progress) {
				owner.openBook(owner.bookIndex-1, true);	
			}
		}
	}
	@Override
	public void onCenterTap(View v, int position) {
		owner.controller.toggleControls();
	}
	

}
