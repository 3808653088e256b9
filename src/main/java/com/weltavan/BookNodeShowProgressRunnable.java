/*
 * Runs on the activity handler after a 404 page and makes the retry layout layoutHttp visible.
 */
package com.weltavan;

import android.view.View;

class BookNodeShowProgressRunnable implements Runnable {
    final BookNodeLoadRunnable task;
    
    BookNodeShowProgressRunnable(BookNodeLoadRunnable task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        task.activity.layoutHttp.setVisibility(View.VISIBLE);
    }
}
