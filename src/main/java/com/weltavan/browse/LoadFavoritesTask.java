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

  LoadFavoritesTask(FavoriteFragment paramFavoriteFragment)
  {
    this.owner = paramFavoriteFragment;
  }

  /**
   * Runs off the main thread, so network lookups are allowed here; the grid is redrawn later
   * through the handler.
   */
  public void run()
  {
    Iterator localIterator = FavoriteManager.getInstance().getFavorites().iterator();
    while (localIterator.hasNext())
    {
      BookItem localBookItem = (BookItem)localIterator.next();
      // items without a picture url are looked up on the site first
      if (localBookItem.picUrl == null)
      {
    	  String entryPattern = SiteConfigs.SITES[0].comicEntryPattern;
          String coverPattern = SiteConfigs.SITES[0].coverPattern;
          String pageUrl = SiteConfigs.SITES[0].baseUrl + localBookItem.url;
          String html = HttpUtil.fetch(pageUrl);
          Pattern localPattern1 = Pattern.compile(coverPattern);
          Matcher localMatcher1 = localPattern1.matcher(html);
          String picUrl = null;
          // Keeps the last coverPattern match, or null if there is none, and that null is stored
          // too.
          while (localMatcher1.find())
            picUrl = localMatcher1.group(1);
          FavoriteManager.getInstance().setPicUrl(localBookItem.url, picUrl);
          Pattern localPattern2 = Pattern.compile(entryPattern);
          Matcher localMatcher2 = localPattern2.matcher(html);
          int i = 0;
          // Every match counts as a node, but only the first supplies latestNode from group 3; for
          // example three matches store a count of 3.
          while (localMatcher2.find())
          {
            i++;
            if (i != 1)
              continue;
            localBookItem.latestNode = localMatcher2.group(3);
          }
          FavoriteManager.getInstance().setBookCount(localBookItem.url, i);
          localBookItem.picUrl = picUrl;
          this.items.add(localBookItem);
        continue;
      }
      this.items.add(localBookItem);
    }
    // Posted only after all items are added, so the redraw runs once on the handler thread.
    this.owner.handler.post(new RefreshAdapterTask(this));
  }
}
