/*
 * Deletes one book path recursively on the thread it runs on, then posts BookCaseRefreshRunnable
 * to the activity handler to redraw the list.
 */
package com.weltavan;

import com.weltavan.util.FileUtils;

import java.io.File;

class BookCaseFileDeleteRunnable implements Runnable {
    final BookCaseSelectionClickListener owner;
    private final String path;
    
    BookCaseFileDeleteRunnable(BookCaseSelectionClickListener owner, String path) {
        this.owner = owner;
        this.path = path;
    }
    
    @Override
    public void run() {
        FileUtils.deleteRecursive(new File(path));
        owner.activity.handler.post(new BookCaseRefreshRunnable(this));
    }
}
