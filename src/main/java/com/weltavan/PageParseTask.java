/*
 * Finds the cover image URL in the book page, shows the image in the activity's icon view and
 * saves the URL for the favorite with the given key.
 */
package com.weltavan;

import com.weltavan.prefs.FavoriteManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PageParseTask implements Runnable {

	final BookNodeLoadRunnable loader;
	private final String regex;
	private final String key;

	PageParseTask(BookNodeLoadRunnable loader, String regex,
			String key) {
		this.loader = loader;
		this.regex = regex;
		this.key = key;
	}

	@Override
	public void run() {
		Pattern SITE_P_PATTERN = Pattern.compile(regex);
		Matcher m = SITE_P_PATTERN.matcher(loader.activity.pageContent);
		String picUrl = null;
		// Only the last match is kept; with no match, null is passed on.
		while (m.find()) {
			picUrl = m.group(1);
		}
		// Display the cover image and remember its URL
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(picUrl, loader.activity.imgIcon);
		FavoriteManager.getInstance().setPicUrl(key, picUrl);
	}
}
