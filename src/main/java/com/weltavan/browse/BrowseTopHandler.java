/*
 * Refreshes the grouped adapter on every message; the loader's posted parse and error tasks also
 * run on its looper.
 */
package com.weltavan.browse;

import android.os.Handler;
import android.os.Message;

class BrowseTopHandler extends Handler {
    final BrowseTopFragment outer;

    BrowseTopHandler(BrowseTopFragment fragment) {
        super();
        outer = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        outer.adapter.notifyDataSetChanged();
    }
}
