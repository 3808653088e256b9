/*
 * Data-set observer that sends both change and invalidation notices to
 * HorizontalViewPager.dataSetChanged, so the pager reacts identically to each.
 */
package com.weltavan.reader.widget;

import android.database.DataSetObserver;

class HorizontalPagerObserver extends DataSetObserver {

	final HorizontalViewPager pager;

	HorizontalPagerObserver(HorizontalViewPager horizontalViewPager) {
		this.pager = horizontalViewPager;
	}

	@Override
	public void onChanged() {
		this.pager.dataSetChanged();
	}

	@Override
	public void onInvalidated() {
		this.pager.dataSetChanged();
	}
}
