/*
 * A one-method callback set through FullscreenController.setVisibilityListener; the controller
 * holds at most one.
 */
package com.weltavan.ui.fullscreen;

/**
 * Told by FullscreenController each time the controls are shown (true) or hidden (false).
 */
public interface ControlsVisibilityListener {
	public void setControlsVisible(boolean visible);
}
