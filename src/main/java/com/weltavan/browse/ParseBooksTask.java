package com.weltavan.browse;

import android.view.View;

import com.weltavan.list.BookItem;
import com.weltavan.prefs.FavoriteManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ParseBooksTask
  implements Runnable
{
  private final String pattern;
  private final String html;
  final FetchUpdateTask owner;

  ParseBooksTask(FetchUpdateTask paramFetchUpdateTask, String pattern, String html)
  {
    this.owner = paramFetchUpdateTask;
    this.pattern = pattern;
    this.html = html;
  }

  public void run()
  {
    // Group numbers 2, 4, 5, 6 and 7 must match the capture groups of the site's comicListPattern.
    Matcher localMatcher = Pattern.compile(this.pattern).matcher(html);
    while (localMatcher.find())
    {
      BookItem localBookItem = new BookItem();
      localBookItem.url = localMatcher.group(2);
      localBookItem.name = localMatcher.group(4);
      localBookItem.author = localMatcher.group(6);
      localBookItem.latestNode = localMatcher.group(5);
      localBookItem.newDate = localMatcher.group(7);
      localBookItem.favorited = FavoriteManager.getInstance().isFavorite(localBookItem.url);
      // adapter may be null if the view was never built; matches are then dropped.
      if (this.owner.owner.adapter != null)
        this.owner.owner.adapter.addItem(localBookItem);
    }
    if (this.owner.owner.adapter != null)
      this.owner.owner.adapter.notifyDataSetChanged();
    this.owner.owner.progressBar.setVisibility(View.GONE);
    // httpLayout stays visible after a "404" result, so the error remains on screen.
    if (!"404".equals(html))
      this.owner.owner.httpLayout.setVisibility(View.GONE);
  }
}
