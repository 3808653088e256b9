/*
 * Plain holder for an item's position, scrolling flag, size factors and offset.
 */
package com.weltavan.reader.widget;

class ItemInfo {
	Object item;
	int position;
	boolean scrolling;
	float heightFactor;
	float offset;
	float widthFactor;
}
