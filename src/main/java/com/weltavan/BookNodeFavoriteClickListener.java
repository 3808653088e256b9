/*
 * Toggles whether the current book is a favourite. The star icon and the FavoriteManager entry,
 * stored under bookId with bookName, are flipped together.
 */
package com.weltavan;

import android.content.Intent;
import android.view.View;

import com.weltavan.prefs.FavoriteManager;

class BookNodeFavoriteClickListener implements View.OnClickListener {
    final BookNodeActivity activity;
    
    BookNodeFavoriteClickListener(BookNodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        if (FavoriteManager.getInstance().isFavorite(activity.bookId)) {
            activity.imgFavor.setImageResource(android.R.drawable.star_big_off);
            FavoriteManager.getInstance().setFavorite(activity.bookId, false, activity.bookName);
        } else {
            activity.imgFavor.setImageResource(android.R.drawable.star_big_on);
            FavoriteManager.getInstance().setFavorite(activity.bookId, true, activity.bookName);
        }
        
        // Every toggle sends the com.weltavan.favorite broadcast, so receivers registered for that
        // action learn of the change.
        Intent intent = new Intent("com.weltavan.favorite");
        activity.sendBroadcast(intent);
        
    }
}
