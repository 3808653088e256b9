/*
 * Handles the two-item long-press dialog on a bookcase entry, where position is the row chosen
 * when the dialog opened.
 */
package com.weltavan;

import android.content.DialogInterface;
import android.util.Log;

import com.weltavan.list.BookItem;
import com.weltavan.prefs.AppSettings;

class BookCaseDeleteDialogListener implements DialogInterface.OnClickListener {
    final BookCaseItemLongClickListener owner;
    private final int position;
    
    BookCaseDeleteDialogListener(BookCaseItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        // Index 0 resets the book's saved read page to 0 and redraws at once; index 1 posts the
        // removal of the entry and its files to the activity handler.
        switch (which) {
            case 0:
                /**
                 * 清除本书阅读记录
                 */
                String path = ((BookItem) owner.activity.adapter.getItem(position)).url;
                AppSettings.getInstance().setReadPage(path, 0);
                Log.e("node", "清除記錄");
                owner.activity.adapter.notifyDataSetChanged();
                break;
            case 1:
                /**
                 * 删除本书
                 */
                owner.activity.handler.post(new BookCaseDeleteRunnable(this, position));
                break;
        }
        // Dismissed for every choice, including indexes other than 0 and 1.
        dialog.dismiss();
    }
}
