/*
 * Downloads the page on the loader thread and leaves all view work to tasks posted, in order, to
 * the fragment's handler.
 */
package com.weltavan.browse;

import android.util.Log;

import com.weltavan.config.SiteConfigs;
import com.weltavan.util.HttpUtil;

/**
 * Fetches categoryUrls[2] of site 0 off the UI thread, then posts the view work through the handler.
 */
class BrowseNewLoader implements Runnable {
    final BrowseNewFragment outer;

    BrowseNewLoader(BrowseNewFragment fragment) {
        outer = fragment;
    }

    @Override
    public void run() {
        try {
            String url = SiteConfigs.SITES[0].categoryUrls[2];
            String pattern = SiteConfigs.SITES[0].comicListPattern;
            String html = HttpUtil.fetch(url);
            // A "404" body posts the error task but still falls through to post the parse task,
            // which then leaves the layout visible.
            if("404".equals(html)) {
                outer.handler.post(
                        new ShowNewErrorLayout(this));
            }
            outer.handler.post(
                    new ParseNewBooksTask(this, pattern, html));
        }
        catch(Exception exception) {
            // Nothing is posted on failure, so the progress bar stays shown.
            Log.e("BrowseNewFragment", "thread error");
        }
    }
}
