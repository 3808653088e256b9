/*
 * Posted to the dialog's handler after loading, adds one view per recommended entry to the
 * dialog's content layout, skipping the entry whose package equals this app's. Nothing is added
 * when loading left the list null, for example after a failed download.
 */
package com.weltavan.recommend;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

class AddRecommendItemsTask
  implements Runnable
{
  final LoadRecommendTask loader;

  AddRecommendItemsTask(LoadRecommendTask loader)
  {
    this.loader = loader;
  }

  public void run()
  {
    if (this.loader.dialog.recommends != null)
    {
      Iterator iterator = this.loader.dialog.recommends.iterator();
      while (iterator.hasNext())
      {
        HashMap item = (HashMap)iterator.next();
        // the running app itself is not recommended
        if (!this.loader.dialog.context.getApplicationContext().getPackageName().equals(item.get("package")))
        {
          View itemView = this.loader.dialog.createItemView(item);
          this.loader.dialog.contentLayout.addView(itemView);
        }
      }
    }
  }
}
