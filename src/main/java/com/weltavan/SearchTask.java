/*
 * Searches the first configured site. It fetches one of that site's category pages into the
 * activity's pageContent, then matches each book on it with the site's search pattern. Books whose
 * names contain the keyword are collected into results. Either way it posts SearchDoneTask to the
 * activity's handler, and it posts ShowSearchLoadingTask as well when the page is bad or any step
 * throws.
 */
package com.weltavan;

import android.util.Log;

import com.weltavan.config.SiteConfigs;
import com.weltavan.list.BookItem;
import com.weltavan.prefs.FavoriteManager;
import com.weltavan.util.ChineseConverter;
import com.weltavan.util.HttpUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SearchTask implements Runnable {

	private final String keyword;
	final SearchActivity activity;
	/** The books found; SearchDoneTask hands them to the adapter on the UI thread. */
	final ArrayList<BookItem> results = new ArrayList<BookItem>();

	SearchTask(SearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		try {
			String urlString = SiteConfigs.SITES[0].categoryUrls[3];
			String regex = SiteConfigs.SITES[0].comicSearchPattern;
			activity.pageContent = HttpUtil.fetch(urlString);
			String pageHtml = activity.pageContent;
			// A page reading 404 or shorter than 500 characters clears pageContent and shows
			// layoutHttp, but matching still goes on.
			if ("404".equals(pageHtml) || pageHtml.length() < 500) {
				activity.pageContent = null;
				activity.handler.post(new ShowSearchLoadingTask(this));
			}
			Pattern SITE_SEARCH_PATTERN = Pattern.compile(regex);
			Matcher m = SITE_SEARCH_PATTERN.matcher(pageHtml);

			while (m.find()) {
				BookItem book = new BookItem();
				book.url = (m.group(2));
				book.name = m.group(4);
				book.newDate = ChineseConverter.convertToVariant(m.group(5), 0);
				book.favorited = FavoriteManager.getInstance().isFavorite(
						book.url);
				// Books are kept only while the activity has an adapter; an empty or null keyword
				// keeps every book.
				if (activity.adapter != null) {
					// Filter important if we search with specific keyword
					if (keyword == null || "".endsWith(keyword)) {
						results.add(book);
					} else {
						// Example: the keyword ABC is lowered to abc and converted, and it matches
						// a book named The ABC Shop, which lowers to the abc shop.
						if (book.name.toLowerCase().contains(
								ChineseConverter.convertToVariant(
										keyword.toLowerCase(), 0))) {
							results.add(book);
						}
					}
				}
			}
			activity.handler.post(new SearchDoneTask(this));
		} catch (Exception e) {
			Log.e("SearchActivity", "thread error");
			// A failed parse ends the search too: the retry view shows and the progress goes.
			activity.pageContent = null;
			activity.handler.post(new ShowSearchLoadingTask(this));
			activity.handler.post(new SearchDoneTask(this));
		}
	}
}
