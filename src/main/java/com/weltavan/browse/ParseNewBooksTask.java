/*
 * Runs on the handler's looper. It matches the fetched page against the list pattern and adds one
 * book per match to the new-books adapter, then refreshes the adapter and settles the progress bar
 * and error layout.
 */
package com.weltavan.browse;

import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.weltavan.list.BookItem;
import com.weltavan.prefs.FavoriteManager;

class ParseNewBooksTask implements Runnable {
    final BrowseNewLoader outer;
    private final String pattern;
    private final String html;

    ParseNewBooksTask(BrowseNewLoader loader, String pattern, String html) {
        outer = loader;
        this.pattern = pattern;
        this.html = html;
    }

    @Override
    public void run() {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(html);
        // Groups are read at fixed offsets from 2: url is group 2, name 4, latest node 5, author 6
        // and date 7, so the pattern needs at least seven groups.
        int index = 2;
        while(m.find()) {
            BookItem item = new BookItem();
            item.url = m.group(index);
            item.name = m.group(index + 2);
            item.author = m.group(index + 4);
            item.latestNode = m.group(index + 3);
            item.newDate = m.group(index + 5);
            item.favorited = FavoriteManager.getInstance().isFavorite(item.url);
            // After onDestroy() the adapter is null, so matches are still parsed but dropped.
            if(outer.outer.adapter != null)
                outer.outer.adapter.addItem(item);
        }
        if(outer.outer.adapter != null)
            outer.outer.adapter.notifyDataSetChanged();
        outer.outer.progressBar.setVisibility(View.GONE);
        // Only a "404" body keeps the error layout that ShowNewErrorLayout made visible.
        if(!"404".equals(html))
            outer.outer.httpLayout.setVisibility(View.GONE);
    }
}
