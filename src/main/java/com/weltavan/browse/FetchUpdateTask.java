/*
 * Off the UI thread, downloads the page at categoryUrls[1] of SITES[0] and posts ParseBooksTask
 * with it to the fragment's handler. A fetch result of "404" posts ShowProgressTask first, so the
 * http layout is shown before parsing runs. Any exception is only logged.
 */
package com.weltavan.browse;

import android.util.Log;

import com.weltavan.config.SiteConfigs;
import com.weltavan.util.HttpUtil;

class FetchUpdateTask
  implements Runnable
{
  final BrowseListFragment owner;

  FetchUpdateTask(BrowseListFragment fragment)
  {
    this.owner = fragment;
  }

  public void run()
  {
    try
    {
      String listUrl = SiteConfigs.SITES[0].categoryUrls[1];
      String updateRegexp = SiteConfigs.SITES[0].comicListPattern;
      String webInfo = HttpUtil.fetch(listUrl);
      if ("404".equals(webInfo))
        this.owner.handler.post(new ShowProgressTask(this));
      this.owner.handler.post(new ParseBooksTask(this, updateRegexp, webInfo));
    }
    catch (Exception e)
    {
      Log.e("BrowseUpFragment", "thread error");
    }
  }
}
