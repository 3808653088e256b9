/*
 * Background task for the bookcase clear button. For the first count items, each selected one is
 * unselected and its saved read page is reset to 0. A redraw is then posted to the activity
 * handler.
 */
package com.weltavan;

import com.weltavan.list.BookItem;
import com.weltavan.prefs.AppSettings;

class BookCaseClearRunnable implements Runnable {
    final BookCaseSelectionClickListener owner;
    private final int count;
    
    BookCaseClearRunnable(BookCaseSelectionClickListener owner, int count) {
        this.owner = owner;
        this.count = count;
    }
    
    @Override
    public void run() {
        for (int i = 0; i < count; ++i) {
            String path = ((BookItem) owner.activity.adapter.getItem(i)).url;
            if (((BookItem) owner.activity.adapter.getItem(i)).favorited) {
                ((BookItem) owner.activity.adapter.getItem(i)).favorited = false;
                AppSettings.getInstance().setReadPage(path, 0);
            }
        }
        owner.activity.handler.post(new BookCaseClearRefreshRunnable(this));
    }
}
