/*
 * Retry action for the layout shown when the page fetch returned 404. It shows the progress bar,
 * hides that layout and loads the current bookId again.
 */
package com.weltavan;

import android.view.View;

class BookNodeBackClickListener implements View.OnClickListener {
    final BookNodeActivity activity;
    
    BookNodeBackClickListener(BookNodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.layoutHttp.setVisibility(View.GONE);
        activity.loadBook(activity.bookId);
    }
}
