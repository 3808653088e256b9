/*
 * Orders ItemInfo objects by ascending position through their difference, e.g. 7 against 4 gives
 * 3.
 */
package com.weltavan.reader.widget;

import java.util.Comparator;

class ItemInfoComparator implements Comparator {
	public int compareItems(ItemInfo lhs, ItemInfo rhs) {
		return lhs.position - rhs.position;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((ItemInfo) lhs, (ItemInfo) rhs);
	}
}
