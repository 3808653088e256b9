/*
 * Rebuilds the chapter list from the fetched book page. Each chapter match goes into both the
 * activity's adapter and the shared BookCache, marked as downloaded when its folder or zip is on
 * disk. It reads pageContent through the loader's activity, so the page must already be loaded.
 */
package com.weltavan;

import com.weltavan.bookshelf.BookCache;
import com.weltavan.list.BookItem;
import com.weltavan.prefs.AppSettings;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ChapterListParser implements Runnable {

	final BookNodeLoadRunnable loader;
	private final String regex;

	ChapterListParser(BookNodeLoadRunnable loader, String regex) {
		this.loader = loader;
		this.regex = regex;
	}

	@Override
	public void run() {
		String downloadPath = AppSettings.getInstance().getComicPath();
		Pattern SITE_CHAPTER_PATTERN = Pattern.compile(regex);
		Matcher m = SITE_CHAPTER_PATTERN.matcher(loader.activity.pageContent);
		// A reload (message 0 after each download start) lists the chapters afresh, not twice.
		while (loader.activity.adapter.getCount() > 0) loader.activity.adapter.removeItem(0);
		BookCache.getInstance().clear();
		while (m.find()) {
			BookItem item = new BookItem();
			item.url = m.group(1);
			item.name = loader.activity.parseChapterName(m.group(3));
			// Example: comic path /sdcard/c/, book X and chapter 01 check /sdcard/c/X/01 and
			// /sdcard/c/X/01.zip.
			String fileName = downloadPath.concat(loader.activity.bookName)
					.concat(File.separator).concat(item.name);
			File file = new File(fileName);
			File file2 = new File(fileName.concat(".zip"));
			item.downloaded = file.exists() | file2.exists();
			loader.activity.adapter.addItem(item);
			// Add to book cache
			BookCache.getInstance().addItem(item);
		}
		// The list is redrawn once, after all matches are added.
		loader.activity.adapter.notifyDataSetChanged();
	}
}
