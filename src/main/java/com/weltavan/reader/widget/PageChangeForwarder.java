/*
 * DirectionalViewPager.setOnPageChangeListener wraps the given PageChangeListener in one of these
 * and hands it to the base pager. Each of the three callbacks is passed on with its arguments
 * unchanged, so in vertical mode the offsets still come from the base pager's sideways scroll.
 */
package com.weltavan.reader.widget;

import android.support.v4.view.ViewPager;

/**
 * Hands the base pager's page events to the project's PageChangeListener.
 */
class PageChangeForwarder implements ViewPager.OnPageChangeListener {

	final PageChangeListener listener;

	PageChangeForwarder(PageChangeListener pageChangeListener) {
		listener = pageChangeListener;
	}

	@Override
	public void onPageSelected(int position) {
		listener.onPageSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		listener.onPageScrollStateChanged(state);
	}
}
