package com.weltavan.browse;

import android.os.Handler;
import android.os.Message;

import com.weltavan.prefs.FavoriteManager;

class FavoriteHandler extends Handler
{
  final FavoriteFragment owner;

  FavoriteHandler(FavoriteFragment paramFavoriteFragment)
  {
    this.owner = paramFavoriteFragment;
  }

  public void handleMessage(Message paramMessage)
  {
    // Any message reloads favorites before the grid is rebuilt; the message contents are ignored.
    FavoriteManager.getInstance().reload();
    owner.refresh();
  }
}
