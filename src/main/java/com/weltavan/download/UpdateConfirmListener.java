/*
 * Positive-button listener of the update prompt. It closes the prompt, then opens the progress
 * dialog, which starts the APK download.
 */
package com.weltavan.download;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

	final UpdateChecker updater;
	
	UpdateConfirmListener(UpdateChecker updater)
	{
		this.updater = updater;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updater.showProgressDialog();
	}
}
