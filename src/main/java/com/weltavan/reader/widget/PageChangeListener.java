/*
 * Callbacks for a selected page, scroll progress as fraction and pixels, and scroll-state changes.
 */
package com.weltavan.reader.widget;

public interface PageChangeListener {
	public void onPageSelected(int position);
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
	public void onPageScrollStateChanged(int state);
}
