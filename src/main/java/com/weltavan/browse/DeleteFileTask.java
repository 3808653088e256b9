/*
 * Deletes the book's file or folder with its contents off the UI thread; nothing reports back, as
 * the list entry is already gone.
 */
package com.weltavan.browse;

import java.io.File;

import com.weltavan.util.FileUtils;

class DeleteFileTask implements Runnable {
	final DeleteDialogListener owner;
	private final String path;
	
	DeleteFileTask(DeleteDialogListener deleteDialogListener, 
			String path) {
		owner = deleteDialogListener;
		this.path = path; 
	}
	@Override
	public void run() {
		FileUtils.deleteRecursive(new File(path));	
	}
}
