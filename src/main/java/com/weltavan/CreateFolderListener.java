/*
 * Handles the confirm button of a create-folder dialog. It joins the folder activity's current
 * path with the typed name, and creates the folder only when the current folder is writable and
 * nothing of that name exists. It then reloads and redraws the listing.
 */
package com.weltavan;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

class CreateFolderListener implements DialogInterface.OnClickListener {

	private final EditText nameInput;
	final FolderActivity activity;

	CreateFolderListener(FolderActivity activity, EditText nameInput) {
		this.activity = activity;
		this.nameInput = nameInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String folder = activity.currentPath + "/" + nameInput.getText();
		File file = new File(folder);
		// An unwritable current folder shows msg_014 and an existing name shows msg_016; neither
		// case creates anything.
		if (new File(activity.currentPath).canWrite()) {
			// create a new folder
			if (!file.exists()) {
				file.mkdir();
				Toast.makeText(
						activity,
						nameInput.getText() + " "
								+ activity.getString(R.string.msg_015),
						Toast.LENGTH_LONG).show();
				activity.loadFolder(activity.currentPath);
				activity.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(
						activity,
						nameInput.getText() + " "
								+ activity.getString(R.string.msg_016),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(
					activity,
					nameInput.getText() + " "
							+ activity.getString(R.string.msg_014),
					Toast.LENGTH_SHORT).show();
		}

	}

}
