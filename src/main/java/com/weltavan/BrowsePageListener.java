package com.weltavan;

import android.support.v4.view.co;

class BrowsePageListener extends co {
	final BrowseActivity activity;
	private final android.support.v7.app.a_2 tabs;

	BrowsePageListener(BrowseActivity activity, android.support.v7.app.a_2 tabs) {
		this.activity = activity;
		this.tabs = tabs;
	}

	/**
	 * Passes each reported position straight on to tabs.
	 */
	@Override
	public void a(int position) {
		tabs.b(position);
	}
}
