/*
 * Reports the size of the primary external storage and formats byte counts for display.
 * getStorageInfo returns null when the storage isn't mounted or StatFs rejects the path, so
 * callers must check for null.
 */
package com.weltavan.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

	public static StorageInfo getStorageInfo() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File sdcard = Environment.getExternalStorageDirectory();
			try {
				final StatFs stat = new StatFs(sdcard.getPath());

				long totalBlocks = stat.getBlockCount();
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();

				// The block counts are held in long variables before multiplying, so large volumes
				// don't overflow int.
				long totalBytes = totalBlocks * blockSize;
				long availableBytes = availableBlocks * blockSize;
				StorageInfo storageInfo = new StorageInfo();
				storageInfo.totalBytes = totalBytes;
				storageInfo.availableBytes = availableBytes;
				return storageInfo;
			} catch (IllegalArgumentException e) {
				return null;
			}
		} else {
			return null;
		}
	}

	public static String formatSize(long size) {
		String result;
		final long MB = 1024 * 1024;
		final long GB = 1024 * MB;
		// Units are binary, so 1536 bytes gives "1.5 KB". Above 100 of a unit the decimal is
		// dropped: 150 MB gives "150 MB" and 50 MB gives "50.0 MB", while gigabytes always keep
		// one decimal.
		if (size >= GB) {
			result = String.format("%.1f GB", (float) size / GB);
		} else if (size >= MB) {
			float sizeMb = (float) size / MB;
			result = String.format((sizeMb > 100) ? "%.0f MB" : "%.1f MB",
					sizeMb);
		} else if (size >= 1024) {
			float sizeKb = (float) size / 1024;
			result = String.format((sizeKb > 100) ? "%.0f KB" : "%.1f KB",
					sizeKb);
		} else {
			result = String.format("%d B", size);
		}
		return result;
	}
}
