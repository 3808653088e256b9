/*
 * Negative-button listener of the download progress dialog. It closes the dialog and sets the flag
 * that the download loop checks after each chunk.
 */
package com.weltavan.download;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener
{
	final UpdateChecker updater;
	
	UpdateCancelListener(UpdateChecker updater)
	{
		this.updater = updater;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// 设置取消状态
		updater.cancelled = true;
	}
}
