/*
 * Runnable that checkForUpdate posts when no newer version is found. It shows a short toast on the
 * handler's thread.
 */
package com.weltavan.download;

import android.widget.Toast;

import com.weltavan.R;

class ShowNoUpdateToastRunnable implements Runnable
{
	final UpdateChecker updater;
	
	ShowNoUpdateToastRunnable(UpdateChecker updater)
	{
		this.updater = updater;
	}

	@Override
	public void run()
	{
		Toast.makeText(updater.context, R.string.soft_update_no, Toast.LENGTH_SHORT).show();		
	}
	
}
