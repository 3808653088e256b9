package com.weltavan.browse;

import java.io.File;
import java.util.ArrayList;

import com.weltavan.list.BookItem;
import com.weltavan.prefs.AppSettings;
import com.weltavan.prefs.FavoriteManager;
import com.weltavan.util.FileUtils;

/**
 * Fills the bookcase from the comic folder on a worker thread.
 */
class BookScanTask implements Runnable {
	final BookcaseFragment owner;
	/** The books found; AdapterRefresher hands them to the adapter on the UI thread. */
	final ArrayList<BookItem> items = new ArrayList<BookItem>();
	
	BookScanTask(BookcaseFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		String path = AppSettings.getInstance().getComicPath();
		File[] files = new File(path).listFiles();
		// listFiles gives null when the folder is missing or cannot be read: no books then.
		if (files == null) {
			files = new File[0];
		}
		for (final File f : files) {
			BookItem item = new BookItem();
			item.name = f.getName();
			item.url = f.getAbsolutePath();

			item.picUrl = FavoriteManager.getInstance().getPicUrl(item.name);

			// Only entries that contain images become books.
			if (FileUtils.containsImage(f)) {
				items.add(item);
			}
		}

		// The refresh is posted through owner.handler once every entry has been checked.
		owner.handler.post(new AdapterRefresher(this));
	} 
	
}
