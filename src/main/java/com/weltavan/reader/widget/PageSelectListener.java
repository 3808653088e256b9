/*
 * Receives the newly selected position; ListPagerAdapter calls it only on change.
 */
package com.weltavan.reader.widget;

public interface PageSelectListener {
	public void onPageSelected(int selectedPosition);
}
