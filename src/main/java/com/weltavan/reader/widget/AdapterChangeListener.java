/*
 * Callback contract that receives an old and a new ListPagerAdapter together.
 */
package com.weltavan.reader.widget;

interface AdapterChangeListener {
	void onAdapterChanged(ListPagerAdapter oldAdapter, ListPagerAdapter newAdapter);
}
