/*
 * Runs on the handler's looper. It walks each heading match in the page and, within that heading's
 * body, each book match, so the grouped adapter gets a heading followed by that heading's books.
 * After all groups it refreshes the adapter, hides the progress bar, and hides the error layout
 * unless the page was "404".
 */
package com.weltavan.browse;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.weltavan.list.BookItem;
import com.weltavan.prefs.FavoriteManager;

/**
 * Two-level parse: each titlePattern match has the group title in group 1 and its body in group 2.
 */
class ParseTopBooksTask implements Runnable {
    final BrowseTopLoader outer;
    private final String pattern;
    private final String html;
    private final String itemPattern;

    ParseTopBooksTask(BrowseTopLoader loader, String pattern, String html, String itemPattern) {
        outer = loader;
        this.pattern = pattern;
        this.html = html;
        this.itemPattern = itemPattern;
    }

    @Override
    public void run() {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(html);
        while(m.find()) {
            if(outer.outer.adapter != null)
                outer.outer.adapter.addGroup(m.group(1));
            String groupBody = m.group(2);
            Pattern p1 = Pattern.compile(itemPattern);
            // latestPattern is matched only inside the current group's body, so books never cross
            // groups.
            Matcher m1 = p1.matcher(groupBody);
            // A group with no book matches still gets an empty list, so groups and child lists
            // stay paired one to one in order.
            List list = new ArrayList();
            while(m1.find()) {
                BookItem item = new BookItem();
                // Groups 2, 4 and 5 give the url, name and latest node; author and date are not
                // set here.
                item.url = m1.group(2);
                item.name = m1.group(4);
                item.latestNode = m1.group(5);
                item.favorited = FavoriteManager.getInstance().isFavorite(item.url);
                list.add(item);
            }
            if(outer.outer.adapter != null)
                outer.outer.adapter.addChildList(list);
        }
        if(outer.outer.adapter != null)
            outer.outer.adapter.notifyDataSetChanged();
        outer.outer.progressBar.setVisibility(View.GONE);
        if(!"404".equals(html))
            outer.outer.httpLayout.setVisibility(View.GONE);
    }
}
