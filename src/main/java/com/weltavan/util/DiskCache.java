/*
 * Stores bitmaps as files named by the decimal hash code of their url. The files go in the app's
 * external files directory when external storage is mounted, and in its internal cache directory
 * otherwise. put writes through BitmapDecoder.save and logs the outcome; get returns the file only
 * if it already exists, and null otherwise.
 */
package com.weltavan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class DiskCache {
	private File cacheDir;

	public DiskCache(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(context.getExternalFilesDir(null).getAbsolutePath());
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public File get(String url) {
		// Uses the same naming as put, so a url whose hashCode is -42 maps to the file "-42".
		String filename = String.valueOf(url.hashCode());
		File file = new File(cacheDir, filename);
		if (!file.exists()) {
			return null;
		} else {
			return file;
		}
	}

	public void put(String url, Bitmap bitmap) {
		String filename = String.valueOf(url.hashCode());
		File file = new File(cacheDir, filename);

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (BitmapDecoder.save(file, bitmap)) {
			Log.d("MemoryCache", "Save file to sdcard successfully!");
		} else {
			Log.w("MemoryCache", "Save file to sdcard failed!");
		}
	}
}
