/*
 * Refreshes the new-books adapter for every message; the loader's posted Runnables also run on its
 * looper.
 */
package com.weltavan.browse;

import android.os.Handler;
import android.os.Message;

class BrowseNewHandler extends Handler {
    final BrowseNewFragment outer;

    BrowseNewHandler(BrowseNewFragment fragment) {
        super();
        outer = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        outer.adapter.notifyDataSetChanged();
    }
}
