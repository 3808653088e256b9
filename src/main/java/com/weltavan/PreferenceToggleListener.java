/*
 * Writes the switch's checked state into the cache-enabled setting of the shared AppSettings
 * instance each time it is toggled.
 */
package com.weltavan;

import android.widget.CompoundButton;

import com.weltavan.prefs.AppSettings;

class PreferenceToggleListener implements
		CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;

	PreferenceToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		AppSettings.getInstance().setCacheEnabled(isChecked);
	}
}
