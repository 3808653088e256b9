package com.weltavan.recommend;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

class AddRecommendItemsTask
  implements Runnable
{
  final LoadRecommendTask loader;

  AddRecommendItemsTask(LoadRecommendTask paramLoadRecommendTask)
  {
    this.loader = paramLoadRecommendTask;
  }

  public void run()
  {
    // recommends stays null when loading fails, and then no rows are added.
    if (this.loader.dialog.recommends != null)
    {
      Iterator localIterator = this.loader.dialog.recommends.iterator();
      while (localIterator.hasNext())
      {
        // Each list entry is cast to HashMap, so the parser must return maps.
        HashMap localHashMap = (HashMap)localIterator.next();
        // the running app itself is not recommended
        if (!this.loader.dialog.context.getApplicationContext().getPackageName().equals(localHashMap.get("package")))
        {
          View localView = this.loader.dialog.createItemView(localHashMap);
          this.loader.dialog.contentLayout.addView(localView);
        }
      }
    }
  }
}
