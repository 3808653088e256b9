/*
 * Reads entries from zip archives and writes files and directory trees into a new archive.
 * getEntryStream hands an open ZipFile to the caller through its stream. getEntries and
 * listEntryNames finish with the archive before returning. zipFiles walks each given file
 * recursively through addToZip, which writes one entry per regular file.
 */
package com.weltavan.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	/**
	 * Closing the stream closes the ZipFile it reads from.
	 */
	public static InputStream getEntryStream(String filename, String entryName)
			throws IOException {
		final ZipFile zipFile = new ZipFile(filename);
		ZipEntry entry = zipFile.getEntry(entryName);
		return new FilterInputStream(zipFile.getInputStream(entry)) {
			@Override
			public void close() throws IOException {
				super.close();
				zipFile.close();
			}
		};
	}

	public static String getEntryName(ZipEntry entry)
			throws UnsupportedEncodingException {
		return new String(entry.getName().getBytes("UTF-8"), "UTF-8");
	}

	@SuppressWarnings("unchecked")
	public static ArrayList listEntryNames(File fileZip) throws IOException {
		ArrayList entries = new ArrayList();
		ZipEntry zipEntry;
		String entryName;

		Enumeration entriesEnum = getEntries(fileZip);
		while (entriesEnum.hasMoreElements()) {
			zipEntry = (ZipEntry) entriesEnum.nextElement();
			entryName = ZipUtils.getEntryName(zipEntry);
			entries.add(new String(entryName.getBytes("UTF-8"), "UTF-8"));
		}
		return entries;
	}

	private static void addToZip(File file, ZipOutputStream zos, String path)
			throws IOException {
		// Entry names join the parent path and the file name with File.separator, so a directory
		// dir holding a.txt gives "dir/a.txt" where the separator is /. Top-level items get no
		// prefix because their path is empty.
		String name = path
				+ (path.trim().length() == 0 ? "" : File.separator)
				+ file.getName();
		name = new String(name.getBytes("UTF-8"), "UTF-8");

		// Directories produce no entry of their own; only the files inside them are written, so
		// empty directories are left out of the archive.
		if (file.isDirectory()) {
			for (File innerFile : file.listFiles()) {
				addToZip(innerFile, zos, name);
			}
		} else {
			byte[] buf = new byte[1024 * 1024]; // buffer size: 1MB
			int len = 0;
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(file), 1024 * 1024);
			try {
				ZipEntry zipEntry = new ZipEntry(name);
				zos.putNextEntry(zipEntry);
				while ((len = bis.read(buf)) != -1) {
					zos.write(buf, 0, len);
				}
			} finally {
				bis.close();
			}
			zos.flush();
			zos.closeEntry();
		}
	}

	@SuppressWarnings("unchecked")
	public static void zipFiles(Collection files, File zipFile)
			throws IOException {
		// Overwrites zipFile. The finally block closes the stream even when adding a file fails,
		// and closing is what writes the archive's central directory.
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 1024 * 1024));
		try {
			for (File file : (Collection<File>) files) {
				addToZip(file, zos, "");
			}
		} finally {
			zos.close();
		}
	}

	/**
	 * The entries are read before the ZipFile is closed.
	 */
	public static Enumeration getEntries(File fileZip) throws IOException {
		ZipFile zipFile = new ZipFile(fileZip);
		try {
			return Collections.enumeration(Collections.list(zipFile.entries()));
		} finally {
			zipFile.close();
		}
	}
}
