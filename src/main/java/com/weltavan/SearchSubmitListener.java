/*
 * Starts a search for the typed keyword and blocks list clicks while it runs, then hides the soft
 * keyboard.
 */
package com.weltavan;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchSubmitListener implements View.OnClickListener {

	final SearchActivity activity;

	SearchSubmitListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String keyword = activity.searchEdit.getText().toString();
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.listView.setClickable(false);
		activity.search(keyword);
		// Any failure while hiding the keyboard, such as there being no focused view, is ignored;
		// the search has already started by then.
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}

	}
}
