/*
 * Deletes the listing entry at the long-pressed position, then reloads the current folder so the
 * list reflects the change.
 */
package com.weltavan;

import android.content.DialogInterface;

import java.io.File;

class DeleteFolderListener implements DialogInterface.OnClickListener {

	private final int position;
	final FolderItemLongClickListener parent;

	DeleteFolderListener(FolderItemLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File file = new File((String) parent.activity.paths.get(position));
		// File.delete removes a directory only when it is empty.
		file.delete();
		parent.activity.loadFolder(parent.activity.currentPath);
		parent.activity.adapter.notifyDataSetChanged();
	}
}
