/*
 * Hides the viewer's hint image on tap and records in AppSettings that it has been shown;
 * setupViews takes the image's visibility from AppSettings.
 */
package com.weltavan.browse;

import android.view.View;

import com.weltavan.prefs.AppSettings;

class PromptDismissListener implements View.OnClickListener {
	
	final ViewerFragmentBase owner;
	PromptDismissListener(ViewerFragmentBase f) {
		owner = f;
	}	

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
		AppSettings.getInstance().setViewerPromptShown();
	}

}
