/*
 * On long press, asks whether to delete the pressed entry. The btn_ok button, set as the negative
 * button, runs DeleteFolderListener, while btn_cancel only closes the dialog.
 */
package com.weltavan;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class FolderItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final FolderActivity activity;

	FolderItemLongClickListener(FolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		new AlertDialog.Builder(activity).setTitle(
				activity.names.get(position) + ", "
						+ activity.getString(R.string.msg_013))
				.setNegativeButton(R.string.btn_ok,
						new DeleteFolderListener(this, position))
				.setPositiveButton(R.string.btn_cancel, null).show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
