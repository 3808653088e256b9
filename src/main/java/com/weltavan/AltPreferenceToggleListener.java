/*
 * Writes the switch's checked state into the update-enabled setting of the shared AppSettings
 * instance each time it is toggled.
 */
package com.weltavan;

import android.widget.CompoundButton;

import com.weltavan.prefs.AppSettings;

class AltPreferenceToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	AltPreferenceToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		AppSettings.getInstance().setUpdateEnabled(isChecked);
	}
}
