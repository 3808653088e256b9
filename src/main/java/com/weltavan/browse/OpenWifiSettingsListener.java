package com.weltavan.browse;

import android.content.Intent;
import android.view.View;

class OpenWifiSettingsListener
  implements View.OnClickListener
{
  final ServerControlFragment owner;

  OpenWifiSettingsListener(ServerControlFragment paramServerControlFragment)
  {
    this.owner = paramServerControlFragment;
  }

  public void onClick(View paramView)
  {
    // Tapping the wifi state image opens the system wifi settings so the user can turn wifi on.
    Intent localIntent = new Intent("android.settings.WIFI_SETTINGS");
    owner.startActivity(localIntent);
  }
}
