/*
 * Holds one GalleryImageView that fills the frame. load hands a UrlImageLoadTask to the caller's
 * executor and returns at once; the task posts its result back through uiHandler, so the page may
 * be shown while its image is still on the way.
 */
package com.weltavan.reader.widget.gallery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;

/**
 * One page of an online book, loaded on the adapter's pool and shown on the UI thread.
 */
public class UrlImagePage extends FrameLayout {
	private final GalleryImageView imageView;
	/**
	 * Bound to the main looper rather than the creating thread's, so pool threads can post to it.
	 */
	final Handler uiHandler = new Handler(Looper.getMainLooper());

	public UrlImagePage(Context context) {
		super(context);
		imageView = new GalleryImageView(context);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Looks the image up in BitmapCache (memory, then disk) and fetches it from the net when missing.
	 */
	public void load(String url, ExecutorService executor) {
		executor.execute(new UrlImageLoadTask(this, url));
	}

	public GalleryImageView getImageView() {
		return imageView;
	}
}
