/*
 * Keeps the remote viewer's slider in step with the pager: each selected page becomes the slider's
 * progress, and the page label, rewritten by PageSeekListener when the value changes, is shown as
 * a toast.
 */
package com.weltavan.browse;

import com.weltavan.reader.widget.PageChangeListener;

class RemotePageChangeListener implements PageChangeListener {
	final RemoteViewerFragment owner;
	
	RemotePageChangeListener(RemoteViewerFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onPageSelected(int page) {
		owner.pageSeekBar.setProgress(page);
		owner.showToast(owner.pageView.getText().toString());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
