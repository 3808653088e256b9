package com.weltavan.browse;

import android.view.View;

/**
 * Retry: shows the progress bar, hides the error layout and fetches again.
 */
class BrowseNewRetryListener implements View.OnClickListener {
    final BrowseNewFragment outer;

    BrowseNewRetryListener(BrowseNewFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View view) {
        outer.progressBar.setVisibility(View.VISIBLE);
        outer.httpLayout.setVisibility(View.GONE);
        outer.loadData();
    }
}
