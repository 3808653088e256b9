/*
 * Keeps one visible flag and drives three things from it in setVisible: the window's fullscreen
 * flag, the anchor view's system UI flags and the optional listener. hideControls and
 * toggleControls are the public ways in; onSystemUiVisibilityChange, active only after initialize,
 * brings everything back when the system shows the bars by itself.
 */
package com.weltavan.ui.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Hides and shows the system bars around the anchor view together with the app's own controls.
 * Flags: FLAG_FULLSCREEN hides the status bar, FLAG_HIDE_NAVIGATION also the navigation bar.
 */
public class FullscreenController implements View.OnSystemUiVisibilityChangeListener {
	public static final int FLAG_FULLSCREEN = 0x2;
	/**
	 * Includes the FLAG_FULLSCREEN bit (0x2 | 0x4 = 0x6), so hiding the navigation bar always
	 * hides the status bar too.
	 */
	public static final int FLAG_HIDE_NAVIGATION = FLAG_FULLSCREEN | 0x4;

	private final Activity activity;
	private final View anchorView;
	private final int flags;
	private ControlsVisibilityListener listener;
	/**
	 * The controls start shown.
	 */
	private boolean visible = true;

	private FullscreenController(Activity activity, View anchorView, int flags) {
		this.activity = activity;
		this.anchorView = anchorView;
		this.flags = flags;
	}

	/**
	 * The only way to build one; initialize must follow for system bar changes to be heard.
	 */
	public static FullscreenController create(Activity activity, View anchorView, int flags) {
		return new FullscreenController(activity, anchorView, flags);
	}

	public void initialize() {
		anchorView.setOnSystemUiVisibilityChangeListener(this);
	}

	public void setVisibilityListener(ControlsVisibilityListener visibilityListener) {
		listener = visibilityListener;
	}

	public void hideControls() {
		setVisible(false);
	}

	public void toggleControls() {
		setVisible(!visible);
	}

	private int hideFlags() {
		return View.SYSTEM_UI_FLAG_LOW_PROFILE
				| ((flags & FLAG_HIDE_NAVIGATION) == FLAG_HIDE_NAVIGATION
						? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0);
	}

	private void setVisible(boolean show) {
		visible = show;
		// The window flag is touched only when the fullscreen bit was asked for.
		if ((flags & FLAG_FULLSCREEN) != 0) {
			if (show) {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
		// Always set, so the bars follow each change of the flag.
		anchorView.setSystemUiVisibility(show ? View.SYSTEM_UI_FLAG_VISIBLE : hideFlags());
		if (listener != null) {
			listener.setControlsVisible(show);
		}
	}

	/**
	 * The system brings hidden bars back on the user's first touch; the controls come back with
	 * them.
	 */
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// Acts only when this class has hidden the controls and the system reports none of the
		// hide flags still set.
		if (!visible && (visibility & hideFlags()) == 0) {
			setVisible(true);
		}
	}
}
