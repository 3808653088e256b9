/*
 * Any touch on the page slider restarts the hide timer; returning false leaves the touch for the
 * slider to handle.
 */
package com.weltavan.browse;

import android.view.MotionEvent;
import android.view.View;

class ControlsTouchListener implements View.OnTouchListener {
	final ViewerFragmentBase owner;
	ControlsTouchListener(ViewerFragmentBase f ) {
		owner = f;
	}	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.scheduleHide(3000);
		return false;
	}

}
