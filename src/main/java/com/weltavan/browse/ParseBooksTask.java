/*
 * Runs on the handler's thread and turns the fetched listing html into BookItem rows. Every match
 * of the pattern becomes one item, marked as favourite when FavoriteManager says so, and is added
 * to the fragment's adapter. Afterwards the progress bar is hidden, and the http layout too unless
 * the html was "404".
 */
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

  ParseBooksTask(FetchUpdateTask task, String pattern, String html)
  {
    this.owner = task;
    this.pattern = pattern;
    this.html = html;
  }

  public void run()
  {
    // Group numbers 2, 4, 5, 6 and 7 must match the capture groups of the site's comicListPattern.
    Matcher matcher = Pattern.compile(this.pattern).matcher(html);
    while (matcher.find())
    {
      BookItem item = new BookItem();
      item.url = matcher.group(2);
      item.name = matcher.group(4);
      item.author = matcher.group(6);
      item.latestNode = matcher.group(5);
      item.newDate = matcher.group(7);
      item.favorited = FavoriteManager.getInstance().isFavorite(item.url);
      // With no adapter, matches are still parsed but dropped.
      if (this.owner.owner.adapter != null)
        this.owner.owner.adapter.addItem(item);
    }
    if (this.owner.owner.adapter != null)
      this.owner.owner.adapter.notifyDataSetChanged();
    this.owner.owner.progressBar.setVisibility(View.GONE);
    if (!"404".equals(html))
      this.owner.owner.httpLayout.setVisibility(View.GONE);
  }
}
