/*
 * Closes the search screen when the back view is clicked.
 */
package com.weltavan;

import android.view.View;

class SearchBackListener implements View.OnClickListener {

	final SearchActivity activity;

	SearchBackListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
