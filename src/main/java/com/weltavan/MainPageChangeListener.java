/*
 * Keeps the main action bar's tab selection in step with the pager: when a page is swiped into
 * view, the tab at the same index is selected.
 */
package com.weltavan;

import android.support.v4.view.ViewPager;

class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final MainActivity activity;
	private final android.support.v7.app.ActionBar tabs;

	MainPageChangeListener(MainActivity activity,
			android.support.v7.app.ActionBar tabs) {
		this.activity = activity;
		this.tabs = tabs;
	}

	@Override
	public void onPageSelected(int position) {
		tabs.setSelectedNavigationItem(position);
	}
}
