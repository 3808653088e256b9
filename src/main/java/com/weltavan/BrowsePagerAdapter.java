package com.weltavan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ab;

/**
 * Fragments and titles are read by the same index, so the activity's list and array must stay the
 * same length and order.
 */
public class BrowsePagerAdapter extends ab {
	final BrowseActivity activity;

	public BrowsePagerAdapter(BrowseActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment a(int i) {
		return activity.fragments.get(i);
	}

	@Override
	public int b() {
		return activity.fragments.size();
	}

	@Override
	public CharSequence c(int position) {
		return activity.titles[position];
	}

}
