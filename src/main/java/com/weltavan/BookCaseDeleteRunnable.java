/*
 * Removes one bookcase entry and its files. The path is read before removeItem, since after
 * removal the position refers to another item; the list is then redrawn and the book's directory
 * is deleted recursively.
 */
package com.weltavan;

import com.weltavan.list.BookItem;
import com.weltavan.util.FileUtils;

import java.io.File;

class BookCaseDeleteRunnable implements Runnable {
    final BookCaseDeleteDialogListener owner;
    private final int position;
    
    BookCaseDeleteRunnable(BookCaseDeleteDialogListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public void run() {
        String path = ((BookItem) owner.owner.activity.adapter.getItem(position)).url;
        owner.owner.activity.adapter.removeItem(position);
        owner.owner.activity.adapter.notifyDataSetChanged();
        FileUtils.deleteRecursive(new File(path));
    }
}
