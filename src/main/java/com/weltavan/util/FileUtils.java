/*
 * Static file helpers for sorting, deleting, copying and classifying files on Android storage. The
 * sorting methods use the package's name comparators and sort the passed array in place.
 * deleteCachedFile and clearExternalCache build the same external-storage path from a package
 * name, and deleteCachedFile names the file by the url's hash code, as DiskCache does.
 */
package com.weltavan.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class FileUtils {

	public static void sortFiles(File[] files, boolean asc) {
		if (asc) {
			Arrays.sort(files, new AscendingNameComparator());
		} else {
			Arrays.sort(files, new DescendingNameComparator());
		}
	}

	/**
	 * Deletes children depth-first before the directory itself, because File.delete fails on a
	 * non-empty directory. The return value reflects only f, and a path that is neither a file nor
	 * a listable directory gives false.
	 */
	public static boolean deleteRecursive(File f) {
		boolean result = false;
		if (f.isFile()) {
			result = f.delete();
		} else {
			final File[] files = f.listFiles();
			if (files == null) {
				return false;
			} else if (files.length == 0) {
				result = f.delete();
			} else {
				for (final File child : files) {
					deleteRecursive(child);
				}
				result = f.delete();
			}
		}
		return result;
	}

	/**
	 * Overwrites dst rather than appending, copying 1 KB at a time; it returns true only when
	 * every byte was read and written without an IOException.
	 */
	public static boolean copyFile(File src, File dst) {
		boolean result = false;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		byte[] buf;

		try {
			in = new BufferedInputStream(new FileInputStream(src));
			out = new BufferedOutputStream(new FileOutputStream(dst, false));
			buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			result = true;
		} catch (IOException e) {
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				// a failed close counts as a failed copy
				return false;
			}
		}

		return result;
	}

	public static boolean isFileUsable(String path) {
		return android.support.v4.provider.DocumentFile.fromFile(new File(path)).canWrite();
	}
	
	public static boolean deleteCachedFile(String pkgName, String url) {
		Log.e("reDownload", String.valueOf(url.hashCode()));
		File cachePath = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/Android/data/" + pkgName + "/files/",
				String.valueOf(url.hashCode()));
		return cachePath.isFile() ? cachePath.delete() : false;
	}
	
	public static File[] sortFilesDirsFirst(File[] files, int sdkVer) {
		DirectoriesFirstComparator sorter = new DirectoriesFirstComparator();
		// At sdkVer 8 or lower the array comes back unsorted; otherwise it is sorted in place and
		// the same array is returned.
		if (sdkVer > 8) {
			try {
				Arrays.sort(files, sorter);
			} catch (Exception ex) {
			}
		}
		return files;
	}
	
	/**
	 * Returns the absolute path whether or not the directories could be created.
	 */
	public static String ensureDirectory(String path) {
	    File dirObj = new File(path);
	    if (!dirObj.exists()) {
	        dirObj.mkdirs();
	    }

	    return dirObj.getAbsolutePath();
	}
	
	public static boolean containsImage(File file) {
		if (file == null) {
			return false;
		}

		while (file.isDirectory()) {
			final File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				return false;
			}

			for (File each : files) {
				if (containsImage(each)) {
					return true;
				}
			}

			return isImageFile(file);
		}

		return true;
	}

	public static void clearExternalCache(String pkgName) {
		File cachePath = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/Android/data/" + pkgName + "/files/");
		// Removes the whole files directory, then recreates it empty.
		deleteRecursive(cachePath);
		cachePath.mkdirs();
	}
	public static boolean isImageFile(File file) {
		if (file.isFile()) {
			String filename = file.getName();
			// Takes the text after the last dot, so "photo.JPG" gives "JPG", which matches
			// case-insensitively; with no dot, the whole name is used.
			String ext = filename.substring(filename.lastIndexOf(".") + 1);
			if (ext.matches("(?i)jpg") || ext.matches("(?i)png")
					|| ext.matches("(?i)bmp")) {
				return true;
			}
		}
		return false;
	}
}
