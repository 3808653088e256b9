/*
 * Feeds the browse pager straight from the activity's fragments list and titles array, so page
 * count, content and titles all come from activity state.
 */
package com.weltavan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class BrowsePagerAdapter extends FragmentPagerAdapter {
	final BrowseActivity activity;

	public BrowsePagerAdapter(BrowseActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int i) {
		return activity.fragments.get(i);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The titles array needs an entry for every index below fragments.size().
		return activity.titles[position];
	}

}
