/*
 * Acts on the choice made in the bookcase long-press dialog for the stored position. Choice 0
 * drops the book from the adapter, refreshes the list and deletes its files on a new thread;
 * choice 1 resets its saved read page to 0.
 */
package com.weltavan.browse;

import android.content.DialogInterface;

import com.weltavan.list.BookItem;
import com.weltavan.prefs.AppSettings;

class DeleteDialogListener implements DialogInterface.OnClickListener {
	private final int position;
	final BookCaseItemLongClickListener owner;

	DeleteDialogListener (BookCaseItemLongClickListener listener, int position) {
		owner = listener;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int choice) {
		String path = "";
		switch (choice) {
		case 0:
			// The url is taken before removeItem, after which the position points at another item.
			BookItem item = (BookItem) owner.owner.adapter.getItem(position);
			path = item.url;
			owner.owner.adapter.removeItem(position);
			owner.owner.adapter.notifyDataSetChanged();
			new Thread(new DeleteFileTask(this, path)).start();
			break;
		case 1:
			AppSettings.getInstance().setReadPage(((BookItem) owner.owner.adapter.getItem(position)).url, 0);
			owner.owner.adapter.notifyDataSetChanged();
			break;
		}
		dialog.dismiss();
	}
}
