/*
 * Shows or hides the viewer's three bars whenever the fullscreen controller asks. From Honeycomb
 * MR2 on, the bars slide off their edges by their own size (bottom down, side left, top up); older
 * versions switch them between VISIBLE and GONE.
 */
package com.weltavan.browse;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.weltavan.ui.fullscreen.ControlsVisibilityListener;

class ControlsVisibilityHandler implements ControlsVisibilityListener {
	
	final ViewerFragmentBase owner;
	
	ControlsVisibilityHandler(
			ViewerFragmentBase f,
			View bottom,
			View side,
			View top) {
		owner = f;
		bottomBar = bottom;
		sideBar = side;
		topBar = top;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@Override
	public void setControlsVisible(boolean visible) {
		// Any exception in here is caught and dropped.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {		
				// Sizes and duration are read on the first call and cached; 0 means not known yet,
				// so a bar measured before layout, with size 0, is measured again on the next
				// call.
				if (bottomHeight == 0) {
					bottomHeight = bottomBar.getHeight();
				}
				if (sideWidth == 0) {
					sideWidth = sideBar.getWidth();
				}
				if (topHeight == 0) {
					topHeight = topBar.getHeight();
				}
				if (animDuration == 0) {
					animDuration = 
							owner.getResources()
							.getInteger(android.R.integer.config_shortAnimTime);
				}							
				bottomBar.animate()
					.translationY(visible? 
							0: bottomHeight).setDuration(animDuration);				
				sideBar.animate()
					.translationX(visible? 
							0: -sideWidth).setDuration(animDuration);					
				topBar.animate()
					.translationY(visible? 
							0: -topHeight).setDuration(animDuration);
			} else {
				bottomBar.setVisibility(visible? View.VISIBLE : View.GONE);
				sideBar.setVisibility(visible? View.VISIBLE : View.GONE);
				topBar.setVisibility(visible? View.VISIBLE : View.GONE);
			}
			// Shown bars are set to hide again after three seconds.
			if (visible) {
				owner.scheduleHide(3000);
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Cached sizes in pixels and animation length in milliseconds, each 0 until first read.
	 */
	int bottomHeight;
	int sideWidth;
	int topHeight;
	int animDuration;
	
	private final View bottomBar;
	private final View sideBar;	
	private final View topBar;
	
}
