/*
 * Refreshes the list fragment's adapter for every message, ignoring its contents; the fragment
 * passes it to its FavoriteReceiver.
 */
package com.weltavan.browse;

import android.os.Handler;
import android.os.Message;

class BrowseListHandler extends Handler {
    final BrowseListFragment outer;

    BrowseListHandler(BrowseListFragment fragment) {
        super();
        outer = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        outer.adapter.notifyDataSetChanged();
    }
}
