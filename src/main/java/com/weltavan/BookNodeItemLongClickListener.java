/*
 * Shows the long-press dialog for a book-node entry, built from the dialog3_title array.
 * BookNodeDeleteDialogListener handles the choice for the pressed position.
 */
package com.weltavan;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class BookNodeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BookNodeActivity activity;
    
    BookNodeItemLongClickListener(BookNodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(R.string.dialog_section0);
            dialog.setItems(R.array.dialog3_title, new BookNodeDeleteDialogListener(this, position));
            dialog.create().show();
        // Returning true consumes the long press, so no item click follows.
        return true;
    }
}
