/*
 * Negative-button listener of the update prompt. It only closes the dialog, so no download starts
 * and nothing is recorded.
 */
package com.weltavan.download;

import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener {

	final UpdateChecker updater;
	
	UpdateLaterListener(UpdateChecker updater)
	{
		this.updater = updater;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
