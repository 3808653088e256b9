/*
 * Orders ItemSlot objects by ascending position through their difference, e.g. 0 against 0 gives
 * 0.
 */
package com.weltavan.reader.widget;

import java.util.Comparator;

class ItemSlotComparator implements Comparator {
	public int compareItems(ItemSlot lhs, ItemSlot rhs) {
		return lhs.position - rhs.position;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((ItemSlot) lhs, (ItemSlot) rhs);
	}
}
