/*
 * Handler that reloads the current bookId through the activity's loadBook on every message.
 */
package com.weltavan;

import android.os.Handler;
import android.os.Message;

class BookNodeRefreshHandler extends Handler {
    final BookNodeActivity activity;
    
    BookNodeRefreshHandler(BookNodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message message) {
        activity.loadBook(activity.bookId);
    }
}
