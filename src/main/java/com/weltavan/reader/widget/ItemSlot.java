/*
 * Plain holder pairing an item with its position and a selected flag.
 */
package com.weltavan.reader.widget;

class ItemSlot {
	Object item;
	int position;
	boolean selected;
}
