/*
 * Created by UrlImagePage.load and run on the executor given there; it touches the UI only by
 * posting a ShowBitmapTask once it has a bitmap.
 */
package com.weltavan.reader.widget.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.weltavan.download.BitmapCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs on the pool: cache first, then the net; a fetched image is put in the cache. A page that
 * cannot be fetched stays empty.
 */
class UrlImageLoadTask implements Runnable {
	final UrlImagePage page;
	private final String url;

	UrlImageLoadTask(UrlImagePage urlImagePage, String imageUrl) {
		page = urlImagePage;
		url = imageUrl;
	}

	@Override
	public void run() {
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(url);
		if (bitmap == null) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				// Up to 30 seconds for connecting and again for each read, all spent on the pool
				// thread.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				InputStream in = conn.getInputStream();
				// Null when the response is not an image; then nothing is cached or posted.
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				conn.disconnect();
			} catch (Exception e) {
			}
			if (bitmap != null) {
				BitmapCache.getInstance().putBitmap(url, bitmap);
			}
		}
		if (bitmap != null) {
			// The view is changed only through the main-looper handler, never from this thread.
			page.uiHandler.post(new ShowBitmapTask(page, bitmap));
		}
	}
}
