/*
 * Handles the long-press dialog on a book-node entry for the row chosen when the dialog opened,
 * and dismisses the dialog after any choice.
 */
package com.weltavan;

import android.content.DialogInterface;
import android.util.Log;

import com.weltavan.list.BookItem;
import com.weltavan.prefs.AppSettings;

class BookNodeDeleteDialogListener implements DialogInterface.OnClickListener {
    final BookNodeItemLongClickListener owner;
    private final int position;
    
    BookNodeDeleteDialogListener(BookNodeItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        // Index 0 resets the entry's read page to 0 and redraws. Index 1 starts downloadChapters
        // for that position on the activity executor, passing true as its last argument where the
        // bulk button passes false.
        switch (which) {
            case 0:
                String path = ((BookItem) owner.activity.adapter.getItem(position)).url;
                AppSettings.getInstance().setReadPage(path, 0);
                Log.e("node", "清除記錄");
                owner.activity.adapter.notifyDataSetChanged();
                break;
            case 1:
                owner.activity.downloadChapters(owner.activity.executor, position, true);
                break;
        }
        dialog.dismiss();
    }
}
