package com.weltavan.browse;

import android.util.Log;

import com.weltavan.config.SiteConfigs;
import com.weltavan.util.HttpUtil;

/**
 * Fetches categoryUrls[0] of site 0 off the UI thread. titlePattern splits the page into groups and
 * latestPattern reads the books inside each group.
 */
class BrowseTopLoader implements Runnable {
    final BrowseTopFragment outer;

    BrowseTopLoader(BrowseTopFragment fragment) {
        outer = fragment;
    }

    @Override
    public void run() {
        try {
            String url = SiteConfigs.SITES[0].categoryUrls[0];
            String listPattern = SiteConfigs.SITES[0].titlePattern;
            String itemPattern = SiteConfigs.SITES[0].latestPattern;
            String html = HttpUtil.fetch(url);
            if("404".equals(html)) {
                // A "404" result shows the retry layout; parsing is still posted afterwards.
                outer.handler.post(
                        new ShowTopErrorLayout(this));
            }
            outer.handler.post(
                    new ParseTopBooksTask(this, listPattern, html, itemPattern));
        }
        catch(Exception exception) {
            // A failure is only logged: nothing is posted, so the progress bar stays visible.
            Log.e("BrowseTopFragment", "thread error");
        }
    }
}
