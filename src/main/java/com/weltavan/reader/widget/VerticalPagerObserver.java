/*
 * Data-set observer that sends both change and invalidation notices to
 * VerticalViewPager.dataSetChanged, so the pager reacts identically.
 */
package com.weltavan.reader.widget;

import android.database.DataSetObserver;

class VerticalPagerObserver extends DataSetObserver {

	final VerticalViewPager pager;

	VerticalPagerObserver(VerticalViewPager verticalViewPager) {
		pager = verticalViewPager;
	}

	@Override
	public void onChanged() {
		pager.dataSetChanged();
	}

	@Override
	public void onInvalidated() {
		pager.dataSetChanged();
	}

}
