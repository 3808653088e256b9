/*
 * Logs, then redraws the server screen, on each broadcast it gets; ServerControlFragment registers
 * it for Wi-Fi state and connectivity actions only between onResume and onPause.
 */
package com.weltavan.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class WifiStateReceiver extends BroadcastReceiver
{
  final ServerControlFragment owner;

  WifiStateReceiver(ServerControlFragment fragment)
  {
    this.owner = fragment;
  }

  public void onReceive(Context context, Intent intent)
  {
    this.owner.logger.log(Log.DEBUG, "Wifi status broadcast received");
    this.owner.updateUi();
  }
}
