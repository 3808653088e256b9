/*
 * Loads a book's page from the first configured site on a worker thread and hands parsing to the
 * activity handler. The page at baseUrl plus bookId is stored in the activity's shared
 * pageContent. A body of "404" shows the retry layout; any other body queues the cover,
 * chapter-list, description and hide-loading tasks.
 */
package com.weltavan;

import android.util.Log;

import com.weltavan.bookshelf.BookCache;
import com.weltavan.config.SiteConfigs;
import com.weltavan.util.HttpUtil;

class BookNodeLoadRunnable implements Runnable {
    final BookNodeActivity activity;
    private final String bookId;
    
    BookNodeLoadRunnable(BookNodeActivity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }
    
    @Override
    public void run() {
        try {
            BookCache.getInstance().clear();
            String bookPageUrl = SiteConfigs.SITES[0].baseUrl + bookId;
            String chapterLinkRegex = SiteConfigs.SITES[0].comicEntryPattern;
            String bookInfoRegex = SiteConfigs.SITES[0].infoPattern;
            String coverRegex = SiteConfigs.SITES[0].coverPattern;
            
            // Fetched only while pageContent is null, so a reload reuses the page already fetched.
            if (activity.pageContent == null) {
                activity.pageContent = HttpUtil.fetch(bookPageUrl);
            }
            
            if ("404".equals(activity.pageContent)) {
                // Cleared so that the next loadBook call fetches the page again instead of reusing
                // the 404 body.
                activity.pageContent = null;
                activity.handler.post(new BookNodeShowProgressRunnable(this));
            } else {
                // Posted in this order on one handler, so they run one after another and loading
                // is hidden only after the three parse tasks.
                activity.handler.post(new PageParseTask(this, coverRegex, bookId));
                activity.handler.post(new ChapterListParser(this, chapterLinkRegex));
                activity.handler.post(new DescriptionParser(this, bookInfoRegex));
                activity.handler.post(new HideLoadingTask(this));
            }
        } catch (Exception e) {
            Log.e("Book", "thread error");
        }
    }
}
