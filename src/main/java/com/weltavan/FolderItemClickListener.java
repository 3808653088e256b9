/*
 * Enters a tapped folder. Only a readable directory is entered: its path plus a separator becomes
 * the current path, the listing reloads, and the path is shown as the title.
 */
package com.weltavan;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FolderItemClickListener implements AdapterView.OnItemClickListener {

	final FolderActivity activity;

	FolderItemClickListener(FolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		File file = new File((String) activity.paths.get(position));
		if (file.canRead() && file.isDirectory()) {
			activity.currentPath = ((String) activity.paths.get(position))
					.concat(File.separator);
			activity.loadFolder(activity.currentPath);
			activity.titleView.setText(activity.currentPath);
		}
	}
}
