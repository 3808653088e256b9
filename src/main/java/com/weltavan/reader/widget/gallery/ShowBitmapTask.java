/*
 * Built by UrlImageLoadTask on a pool thread and posted through the page's main-looper handler, so
 * setImageBitmap, and the reset it triggers, run on the UI thread.
 */
package com.weltavan.reader.widget.gallery;

import android.graphics.Bitmap;

/**
 * Posted to the UI thread to put a loaded image on its page.
 */
class ShowBitmapTask implements Runnable {
	final UrlImagePage page;
	private final Bitmap bitmap;

	ShowBitmapTask(UrlImagePage urlImagePage, Bitmap loaded) {
		page = urlImagePage;
		bitmap = loaded;
	}

	@Override
	public void run() {
		page.getImageView().setImageBitmap(bitmap);
	}
}
