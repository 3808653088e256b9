/*
 * Makes the error layout visible on the handler's looper; the loader posts it only for a "404"
 * page.
 */
package com.weltavan.browse;

import android.view.View;

class ShowNewErrorLayout implements Runnable {
    final BrowseNewLoader outer;

    ShowNewErrorLayout(BrowseNewLoader loader) {
        outer = loader;
    }

    @Override
    public void run() {
        outer.outer.httpLayout.setVisibility(View.VISIBLE);
    }
}
