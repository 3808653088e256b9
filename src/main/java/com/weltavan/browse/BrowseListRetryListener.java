package com.weltavan.browse;

import android.view.View;

/**
 * Retry: shows the progress bar (0, VISIBLE), hides the error layout (8, GONE) and fetches again.
 */
class BrowseListRetryListener implements View.OnClickListener {
    final BrowseListFragment outer;

    BrowseListRetryListener(BrowseListFragment browselistfragment) {
        outer = browselistfragment;
    }

    @Override
    public void onClick(View view) {
        outer.progressBar.setVisibility(0);
        outer.httpLayout.setVisibility(8);
        outer.loadData();
    }
}
