/*
 * Background task for the book-node clear button. For the first count items, each selected one
 * gets its saved read page reset to 0 and is unselected. A redraw is then posted to the activity
 * handler.
 */
package com.weltavan;

import com.weltavan.list.BookItem;
import com.weltavan.prefs.AppSettings;

class BookNodeClearRunnable implements Runnable {
    final BookNodeSelectionClickListener owner;
    private final int count;
    
    BookNodeClearRunnable(BookNodeSelectionClickListener owner, int count) {
        this.owner = owner;
        this.count = count;
    }
    
    @Override
    public void run() {
        for (int i = 0; i < count; ++i) {
            String path = ((BookItem) owner.activity.adapter.getItem(i)).url;
            if (((BookItem) owner.activity.adapter.getItem(i)).favorited) {
                AppSettings.getInstance().setReadPage(path, 0);
                ((BookItem) owner.activity.adapter.getItem(i)).favorited = false;
            }
        }
        owner.activity.handler.post(new BookNodeClearRefreshRunnable(this));
    }
}
