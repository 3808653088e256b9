/*
 * Opens a one-entry dialog on a long press of a bookcase item; the entry is dialog_section1, index
 * 0, and the DeleteDialogListener is handed the pressed position.
 */
package com.weltavan.browse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.weltavan.R;

class BookCaseItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final BookcaseFragment owner;
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
		builder.setTitle(R.string.dialog_section0);
		builder.setItems(new String[]{owner.getString(R.string.dialog_section1)}, 
				new DeleteDialogListener(this, position));
		builder.create().show();
		
		// Returning true consumes the long press, so the list does not also treat it as a click
		// and open the book.
		return true;
	}	

	
	BookCaseItemLongClickListener(BookcaseFragment fragment) {
		owner = fragment;
	}
}
