/*
 * On click, opens the system Wi-Fi settings screen through the owning fragment;
 * ServerControlFragment attaches it to the Wi-Fi state image.
 */
package com.weltavan.browse;

import android.content.Intent;
import android.view.View;

class OpenWifiSettingsListener
  implements View.OnClickListener
{
  final ServerControlFragment owner;

  OpenWifiSettingsListener(ServerControlFragment fragment)
  {
    this.owner = fragment;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
    owner.startActivity(intent);
  }
}
