/*
 * Fills the bookcase list from the folder at downloadPath plus path. The shared BookCache is
 * emptied and the entries are sorted. Each entry that FileUtils.containsImage accepts is added to
 * both the adapter and the cache, and then the list is redrawn.
 */
package com.weltavan;

import com.weltavan.bookshelf.BookCache;
import com.weltavan.list.BookItem;
import com.weltavan.util.FileUtils;

import java.io.File;

class BookCaseLoadRunnable implements Runnable {
    final BookCaseNodeActivity activity;
    private final String path;
    
    BookCaseLoadRunnable(BookCaseNodeActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
    
    @Override
    public void run() {
        try {
            // 重置视图缓存的书籍列表
            BookCache.getInstance().clear();
            File file = new File(activity.downloadPath.concat(path));
            File[] files = file.listFiles();
            
            if (files != null) {
                // Entries are sorted with false as the second argument, so list order follows that
                // ordering.
                FileUtils.sortFiles(files, false);
            }
            for (File tf : files) {
                BookItem book = new BookItem();
                book.name = tf.getName();
                book.url = tf.getAbsolutePath();
                if (FileUtils.containsImage(tf)) {
                    activity.adapter.addItem(book);
                    BookCache.getInstance().addItem(book);
                }
            }
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
