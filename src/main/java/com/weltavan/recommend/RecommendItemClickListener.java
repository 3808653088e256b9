/*
 * Each recommendation row gets its own listener holding that row's map. A tap builds an
 * ACTION_VIEW intent from the map's url string and starts it from the dialog's context, so the
 * system picks the app that handles the link.
 */
package com.weltavan.recommend;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

/**
 * Opens the tapped recommendation through its "url".
 */
class RecommendItemClickListener
  implements View.OnClickListener
{
  final RecommendDialog dialog;
  private final HashMap item;

  RecommendItemClickListener(RecommendDialog dialog, HashMap item)
  {
    this.dialog = dialog;
    this.item = item;
  }

  public void onClick(View v)
  {
    // Expects a String under "url"; another type fails the cast.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String)this.item.get("url")));
    this.dialog.context.startActivity(intent);
  }
}
