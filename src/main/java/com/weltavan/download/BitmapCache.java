/*
 * Process-wide bitmap cache that checks memory first and then decodes the disk copy; putBitmap
 * writes to both. init must run before getBitmap or putBitmap, because they use the caches without
 * a null check.
 */
package com.weltavan.download;

import android.content.Context;
import android.graphics.Bitmap;

import com.weltavan.util.BitmapDecoder;
import com.weltavan.util.DiskCache;
import com.weltavan.util.MemoryCache;

import java.io.File;

public class BitmapCache {
	private static BitmapCache instance;
	private MemoryCache memoryCache;
	private DiskCache diskCache;

	private BitmapCache() {
	}

	public static BitmapCache getInstance() {
		if (instance == null)
			instance = new BitmapCache();
		return instance;
	}

	public Bitmap getBitmap(String uri) {
		Bitmap b = memoryCache.get(uri);
		if (b == null) {
			// A disk hit is decoded but is not copied back into memory.
			File f = diskCache.get(uri);
			if (f != null)
				b = BitmapDecoder.decodeFile(f, null);
		}
		return b;
	}

	public void init(Context context) {
		memoryCache = new MemoryCache();
		diskCache = new DiskCache(context);
	}

	public void putBitmap(String uri, Bitmap bitmap) {
		memoryCache.put(uri, bitmap);
		diskCache.put(uri, bitmap);
	}

	/**
	 * Does nothing before init.
	 */
	public void clearMemory() {
		if (memoryCache != null)
			memoryCache.clear();
	}
}
