/*
 * When run, hides the fullscreen controls; scheduleHide posts it after a delay.
 */
package com.weltavan.browse;

class HideControlsTask implements Runnable {
	final ViewerFragmentBase owner;
	HideControlsTask(ViewerFragmentBase f) { 
		owner = f;
	}	

	@Override
	public void run() {
		owner.controller.hideControls();
	}
	
}
