/*
 * Holds the total and available byte counts of a storage volume.
 */
package com.weltavan.util;

public class StorageInfo {
	public long totalBytes;
	public long availableBytes;
}
