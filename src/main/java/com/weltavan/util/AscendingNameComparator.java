/*
 * Orders File objects by name using case-sensitive String.compareTo, so "B.txt" sorts before
 * "a.txt".
 */
package com.weltavan.util;

import java.io.File;
import java.util.Comparator;

class AscendingNameComparator implements Comparator {

	@Override
	public int compare(Object file1, Object file2) {
		String name1 = ((File) file1).getName();
		String name2 = ((File) file2).getName();

		return name1.compareTo(name2);
	}

}
