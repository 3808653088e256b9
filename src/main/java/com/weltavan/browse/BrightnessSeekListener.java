/*
 * Applies the brightness slider: every progress change, by the user or by code, restarts the hide
 * timer, stores the level and passes progress/100 to ScreenBrightness, so a progress of 40 gives
 * 0.4.
 */
package com.weltavan.browse;

import android.widget.SeekBar;

import com.weltavan.prefs.AppSettings;
import com.weltavan.util.ScreenBrightness;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final ViewerFragmentBase owner;
	BrightnessSeekListener(ViewerFragmentBase f) {
		owner = f;
	}	
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		owner.scheduleHide(3000);	
		AppSettings.getInstance().setLightLevel(progress);	
		ScreenBrightness.setBrightnessScaled(owner.getActivity(), 
				progress/100f);
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
