/*
 * Data-set observer that sends both change and invalidation notices to
 * DirectionalViewPager.dataSetChanged, so the pager reacts identically to each.
 */
package com.weltavan.reader.widget;

import android.database.DataSetObserver;

class DirectionalPagerObserver extends DataSetObserver {

	final DirectionalViewPager pager;

	DirectionalPagerObserver(DirectionalViewPager directionalPager) {
		pager = directionalPager;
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
