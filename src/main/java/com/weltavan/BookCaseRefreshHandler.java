/*
 * Handler that redraws the bookcase list on every message, whatever its contents.
 */
package com.weltavan;

import android.os.Handler;
import android.os.Message;

class BookCaseRefreshHandler extends Handler {
    final BookCaseNodeActivity activity;
    
    BookCaseRefreshHandler(BookCaseNodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        activity.adapter.notifyDataSetChanged();
    }
}
