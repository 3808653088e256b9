/*
 * Runnable that checkForUpdate posts to open the update prompt on the handler's thread.
 */
package com.weltavan.download;

class ShowUpdateDialogRunnable implements Runnable
{

	final UpdateChecker updater;
	
	ShowUpdateDialogRunnable(UpdateChecker updater)
	{
		this.updater = updater;
	}

	@Override
	public void run()
	{
		updater.showUpdateDialog();		
	}
	
}
