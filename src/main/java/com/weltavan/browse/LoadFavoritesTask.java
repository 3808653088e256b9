package com.weltavan.browse;

import com.weltavan.config.SiteConfigs;
import com.weltavan.list.BookItem;
import com.weltavan.prefs.FavoriteManager;
import com.weltavan.util.HttpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LoadFavoritesTask
  implements Runnable
{
  final FavoriteFragment owner;
  /** The favourites loaded; RefreshAdapterTask hands them to the adapter on the UI thread. */
  final ArrayList<BookItem> items = new ArrayList<BookItem>();

  LoadFavoritesTask(FavoriteFragment fragment)
  {
    this.owner = fragment;
  }

  /**
   * Runs off the main thread, so network lookups are allowed here; the grid is redrawn later
   * through the handler.
   */
  public void run()
  {
    Iterator iterator = FavoriteManager.getInstance().getFavorites().iterator();
    while (iterator.hasNext())
    {
      BookItem item = (BookItem)iterator.next();
      // items without a picture url are looked up on the site first
      if (item.picUrl == null)
      {
    	  String entryPattern = SiteConfigs.SITES[0].comicEntryPattern;
          String coverPattern = SiteConfigs.SITES[0].coverPattern;
          String pageUrl = SiteConfigs.SITES[0].baseUrl + item.url;
          String html = HttpUtil.fetch(pageUrl);
          Pattern coverRegex = Pattern.compile(coverPattern);
          Matcher coverMatcher = coverRegex.matcher(html);
          String picUrl = null;
          // Keeps the last coverPattern match, or null if there is none, and that null is stored
          // too.
          while (coverMatcher.find())
            picUrl = coverMatcher.group(1);
          FavoriteManager.getInstance().setPicUrl(item.url, picUrl);
          Pattern entryRegex = Pattern.compile(entryPattern);
          Matcher entryMatcher = entryRegex.matcher(html);
          int i = 0;
          // Every match counts as a node, but only the first supplies latestNode from group 3; for
          // example three matches store a count of 3.
          while (entryMatcher.find())
          {
            i++;
            if (i != 1)
              continue;
            item.latestNode = entryMatcher.group(3);
          }
          FavoriteManager.getInstance().setBookCount(item.url, i);
          item.picUrl = picUrl;
          this.items.add(item);
        continue;
      }
      this.items.add(item);
    }
    // Posted only after all items are added, so the redraw runs once on the handler thread.
    this.owner.handler.post(new RefreshAdapterTask(this));
  }
}
