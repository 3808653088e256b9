/*
 * Starts a search for the typed keyword, showing the progress bar and hiding the layoutHttp view
 * first.
 */
package com.weltavan;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {

	final SearchActivity activity;

	SearchButtonListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String keyword = activity.searchEdit.getText().toString();
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.layoutHttp.setVisibility(View.GONE);
		activity.search(keyword);
	}
}
