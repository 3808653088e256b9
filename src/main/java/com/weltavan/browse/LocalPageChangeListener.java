/*
 * Keeps the page slider in step with the pager: each selected page becomes the slider's progress,
 * and the page label, which PageSeekListener rewrites when that value changes, is then shown as a
 * toast.
 */
package com.weltavan.browse;

import com.weltavan.reader.widget.PageChangeListener;

class LocalPageChangeListener implements PageChangeListener {
	
	final LocalViewerFragment owner;
	LocalPageChangeListener(LocalViewerFragment f) {
		owner = f;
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
