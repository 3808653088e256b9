/*
 * Toggles the FTP server on tap, but only while the root directory from Defaults exists. A stopped
 * server gets a storage warning when needed and starts only if external storage is mounted. A
 * running server is stopped, and an interstitial ad follows.
 */
package com.weltavan.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.weltavan.AdHelper;
import com.weltavan.service.FTPServerService;

import ftp.server.Defaults;
import ftp.server.Globals;

import java.io.File;

class StartStopClickListener
  implements View.OnClickListener
{
  final ServerControlFragment owner;

  StartStopClickListener(ServerControlFragment fragment)
  {
    this.owner = fragment;
  }

  public void onClick(View v)
  {
    // The last error is cleared on every tap, even when a missing root directory means nothing
    // else happens.
    Globals.setLastError(null);
    File rootDir = new File(Defaults.rootDir);
    if (rootDir.isDirectory())
    {
      Context context = this.owner.activity.getApplicationContext();
      Intent intent = new Intent(context, FTPServerService.class);
      Globals.setRootDir(rootDir);
      if (!FTPServerService.isRunning())
      {
        this.owner.warnIfStorageUnmounted();
        if ("mounted".equals(Environment.getExternalStorageState()))
          context.startService(intent);
      }
      else
      {
        context.stopService(intent);
        AdHelper.showInterstitialAd(owner.getActivity());
      }
    }
  }
}
