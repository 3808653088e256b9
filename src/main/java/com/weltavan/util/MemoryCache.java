package com.weltavan.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.WeakHashMap;

public class MemoryCache {
	/**
	 * Values are held in a WeakHashMap keyed by the url, kept while the caller keeps that url; get
	 * returns null for anything no longer present, so callers must be able to reload.
	 */
	private WeakHashMap cache = new WeakHashMap();

	public Bitmap get(String url) {
		return url != null ? (Bitmap) cache.get(url) : null;
	}

	public void clear() {
		cache.clear();
	}

	public void put(String url, Bitmap bitmap) {
		if ((url != null) && (!"".equals(url)) && (bitmap != null)) {
			cache.put(url, bitmap);
			Log.e("MemoryCache", "size of memory cache: " + cache.size());
		}
	}
}
