/*
 * Turns side taps in the remote viewer into page steps and, at either end, into loading the
 * neighbouring book through openBookAsync; a centre tap toggles the controls.
 */
package com.weltavan.browse;

import android.view.View;

import com.weltavan.reader.widget.GalleryTapListener;

class RemoteGalleryListener implements GalleryTapListener {
	RemoteGalleryListener(RemoteViewerFragment fragment) {
		owner = fragment;
	}
	
	final RemoteViewerFragment owner;
	@Override
	public void onLeftTap(View v, int position) {
		int progress = owner.pageSeekBar.getProgress();
		progress+= owner.reverse? -1:1;
		// At an end the pager does not move, so the slider stays put. For example, in normal order
		// at slider 0, a right tap asks for -1, the slider stays 0 above -1, and openBookAsync
		// loads bookIndex-1 with backward true.
		owner.pager.setCurrentItem(progress);
		if (owner.reverse) {
			if (owner.pageSeekBar.getProgress() > progress) {
				owner.openBookAsync(owner.bookIndex +1, false);
			}
		} else {
			if (owner.pageSeekBar.getProgress() < progress) {
				owner.openBookAsync(owner.bookIndex +1, false);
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
				owner.openBookAsync(owner.bookIndex -1, true);	
			}
		} else {
			if (owner.pageSeekBar.getProgress() > progress) {
				owner.openBookAsync(owner.bookIndex -1, true);	
			}
		}
	}
	@Override
	public void onCenterTap(View v, int position) {
		owner.controller.toggleControls();
	}
}
