/*
 * Tracks page slider changes: stores the position, saves the read page and rewrites the page
 * label.
 */
package com.weltavan.browse;

import android.widget.SeekBar;

import com.weltavan.prefs.AppSettings;

class PageSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final ViewerFragmentBase owner;
	PageSeekListener(ViewerFragmentBase f) {
		owner = f;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		owner.seekPage = progress;
		int p = progress;
		// In normal order the slider runs against page order, so the page is max-progress; with
		// max 9, progress 9 is page 0 and the label reads 1/10頁.
		if (!owner.reverse) {
			p = Math.abs(seekBar.getMax()-progress);
		}
		// A page is stored only when at or past savedPage.
		if (owner.savedPage <= p) {
			AppSettings.getInstance().setReadPage(owner.bookUrl, p);	
		}
		
		owner.pageView.setText(
				owner.formatPageLabel(owner.reverse? owner.seekPage + 1:
				Math.abs(seekBar.getMax()-progress+1), 
				seekBar.getMax()+1));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The pager follows the slider only when the drag ends.
		owner.pager.setCurrentItem(seekBar.getProgress());
	}

}
