/*
 * Plain holder pairing an item with its position and a selected flag.
 */
package com.weltavan.reader.widget;

class ItemEntry {
	Object item;
	int position;
	boolean selected;
}
