/*
 * Sets the brightness of an activity's window through its layout params.
 */
package com.weltavan.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ScreenBrightness {
	static public void setBrightness(Activity act, float brightness) {
		Window window = act.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.screenBrightness = brightness;
		window.setAttributes(layoutParams);
	}
	
	static public void setBrightnessScaled(Activity act, float brightness) {
		float minBrightness = 40f / 255f;
		float maxBrightness = 1f;
		// Maps 0..1 onto minBrightness..1: 0 gives 40/255 ≈ 0.157, 0.5 gives about 0.578, and 1
		// stays 1.
		float scaled = ((maxBrightness - brightness) * minBrightness) + brightness;
		setBrightness(act, scaled);
	}
}
