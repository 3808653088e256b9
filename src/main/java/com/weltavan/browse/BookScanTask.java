package com.weltavan.browse;

import java.io.File;

import com.weltavan.list.BookItem;
import com.weltavan.prefs.AppSettings;
import com.weltavan.prefs.FavoriteManager;
import com.weltavan.util.FileUtils;

/**
 * Fills the bookcase from the comic folder on a worker thread.
 */
class BookScanTask implements Runnable {
	final BookcaseFragment owner;
	
	BookScanTask(BookcaseFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		String path = AppSettings.getInstance().getComicPath();
		File[] files = new File(path).listFiles();
		for (final File f : files) {
			BookItem item = new BookItem();
			item.name = f.getName();
			item.url = f.getAbsolutePath();

			item.picUrl = FavoriteManager.getInstance().getPicUrl(item.name);

			// Only entries that contain images become books.
			if (FileUtils.containsImage(f)) {
				owner.adapter.addItem(item);
			}
		}

		// The refresh is posted through owner.handler once every entry has been checked.
		owner.handler.post(new AdapterRefresher(this));
	} 
	
}
