/*
 * Filters a listing down to subdirectories, leaving out any named in the exclude list, which holds
 * only ".".
 */
package com.weltavan;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
	private String[] excludeList;
	final FolderActivity activity;

	DirectoryFilter(FolderActivity activity) {
		this.activity = activity;
		excludeList = new String[1];
		excludeList[0] = ".";
	}

	@Override
	public boolean accept(File file) {
		boolean flag = false;
		// Example: a directory named comics passes, a directory named . fails, and a plain file
		// fails.
		for (int i = 0; i < excludeList.length; i++) {
			if (file.isDirectory()) {
				if (!file.getName().equals(excludeList[i])) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

}
