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

  StartStopClickListener(ServerControlFragment paramServerControlFragment)
  {
    this.owner = paramServerControlFragment;
  }

  public void onClick(View paramView)
  {
    Globals.setLastError(null);
    File localFile = new File(Defaults.rootDir);
    if (localFile.isDirectory())
    {
      Context localContext = this.owner.activity.getApplicationContext();
      Intent localIntent = new Intent(localContext, FTPServerService.class);
      Globals.setRootDir(localFile);
      if (!FTPServerService.isRunning())
      {
        this.owner.warnIfStorageUnmounted();
        if ("mounted".equals(Environment.getExternalStorageState()))
          localContext.startService(localIntent);
      }
      else
      {
        localContext.stopService(localIntent);
        AdHelper.showInterstitialAd(owner.getActivity());
      }
    }
  }
}
