/*
 * Orders File objects so that directories come before files, with each group sorted by name
 * ignoring case. FileUtils.sortFilesDirsFirst uses it through the raw Comparator interface, whose
 * compare casts both arguments to File.
 */
package com.weltavan.util;

import java.io.File;
import java.util.Comparator;

class DirectoriesFirstComparator implements Comparator {
	public int compareFiles(File lhs, File rhs) {
		int result = -1;
		if ((lhs != null) && (rhs != null)) {
			if ((lhs.isDirectory()) && (rhs.isDirectory())) {
				result = lhs.getName().compareToIgnoreCase(rhs.getName());
			} else if ((lhs.isDirectory()) && (!(rhs.isDirectory())))
				result = -1;
			else if ((rhs.isDirectory()) && (!(lhs.isDirectory())))
				result = 1;
			else {
				result = lhs.getName().compareToIgnoreCase(rhs.getName());
			}
		} else if (lhs != null) {
			// Nulls sort ahead of any file: a null rhs gives 1 here, and a null lhs keeps the -1
			// default.
			result = 1;
		}
		return result;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareFiles((File) lhs, (File) rhs);
	}
}
