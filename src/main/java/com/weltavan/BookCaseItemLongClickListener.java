/*
 * Shows the long-press dialog for a bookcase entry. Its items come from the dialog4_title array,
 * and BookCaseDeleteDialogListener handles the choice for the pressed position.
 */
package com.weltavan;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class BookCaseItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BookCaseNodeActivity activity;
    
    BookCaseItemLongClickListener(BookCaseNodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        /**
         * 长按事件的对话框
         */
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.dialog_section0);
        dialog.setItems(R.array.dialog4_title, new BookCaseDeleteDialogListener(this, position));
        dialog.create().show();
        // Returning true consumes the long press, so no ordinary item click follows.
        return true;
    }
}
