/*
 * Click listener that closes the book-node screen by finishing its activity.
 */
package com.weltavan;

import android.view.View;

class BookNodeCloseClickListener implements View.OnClickListener {
    final BookNodeActivity activity;
    
    BookNodeCloseClickListener(BookNodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
