/*
 * Handles taps on the viewer's top bar and control buttons; each tap first restarts the
 * three-second hide timer, then the view id picks the action.
 */
package com.weltavan.browse;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.weltavan.R;

class ControlsClickListener implements View.OnClickListener {
	
	final ViewerFragmentBase owner;
	ControlsClickListener(ViewerFragmentBase f) {
		owner = f;
	}	

	@Override
	public void onClick(View v) {
		owner.scheduleHide(3000);
		switch (v.getId()) {
		case R.id.fullscreen_content_controls_top:
			owner.getActivity().finish();
			break;
		case R.id.btn_flip:
			// Flipping works only between landscape and portrait; any other requested orientation
			// leaves the screen unchanged. The pager is told 0 for portrait and 1 for landscape.
			if (owner.getActivity().getRequestedOrientation() == 
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				owner.getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				owner.applyOrientation(0);						
			} else if (owner.getActivity().getRequestedOrientation() == 
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				owner.getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				owner.applyOrientation(1);
			}
			break;
		case R.id.btn_direction:
			owner.toggleDirection();
			break;
		case R.id.btn_redownload:
			owner.redownload();
			break;
		}
	}
	
}
