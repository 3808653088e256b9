/*
 * Shows the top fragment's error layout on the handler's looper; the loader posts it for a "404"
 * page.
 */
package com.weltavan.browse;

import android.view.View;

class ShowTopErrorLayout implements Runnable {
    final BrowseTopLoader outer;

    ShowTopErrorLayout(BrowseTopLoader loader) {
        outer = loader;
    }

    @Override
    public void run() {
        outer.outer.httpLayout.setVisibility(View.VISIBLE);
    }
}
