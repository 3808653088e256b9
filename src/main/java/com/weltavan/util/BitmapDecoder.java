/*
 * Two static helpers with no shared state; both report failure through their return value instead
 * of throwing.
 */
package com.weltavan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes the bitmaps of DiskCache. Pages are saved as JPEG, so a cached file can be
 * copied as a downloaded page (001.JPG ...).
 */
public class BitmapDecoder {

	/** null when the file cannot be decoded; options may be null. */
	public static Bitmap decodeFile(File file, BitmapFactory.Options options) {
		try {
			InputStream in = new BufferedInputStream(new FileInputStream(file));
			// decodeStream gives null, not an exception, for a file that is not an image.
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/** Overwrites file; true when the bitmap was written and the file closed. */
	public static boolean save(File file, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 JPEG; compress returns false when the bitmap could not be written.
			boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			// Closed before returning, so a true result means the whole file is on disk.
			out.close();
			return result;
		} catch (IOException e) {
			return false;
		}
	}
}
