/*
 * On any message, whatever its content, reloads favourites in FavoriteManager first and then
 * refreshes the owning fragment's grid from them.
 */
package com.weltavan.browse;

import android.os.Handler;
import android.os.Message;

import com.weltavan.prefs.FavoriteManager;

class FavoriteHandler extends Handler
{
  final FavoriteFragment owner;

  FavoriteHandler(FavoriteFragment fragment)
  {
    this.owner = fragment;
  }

  public void handleMessage(Message msg)
  {
    FavoriteManager.getInstance().reload();
    owner.refresh();
  }
}
