/*
 * Orders ItemEntry objects by ascending position through their difference, e.g. 2 against 5 gives
 * -3.
 */
package com.weltavan.reader.widget;

import java.util.Comparator;

class ItemEntryComparator implements Comparator {
	public int compareItems(ItemEntry lhs, ItemEntry rhs) {
		return lhs.position - rhs.position;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((ItemEntry) lhs, (ItemEntry) rhs);
	}
}
