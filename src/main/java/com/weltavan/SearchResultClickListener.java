/*
 * Opens the tapped search result in BookNodeActivity, passing the book's url value as bookid and
 * its name as bookname.
 */
package com.weltavan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weltavan.list.BookItem;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	SearchResultClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The position indexes the adapter directly, so it must match the order of the adapter's
		// items.
		BookItem book = (BookItem) activity.adapter.getItem(position);
		String bookId = book.url;
		String bookName = book.name;
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(),
				BookNodeActivity.class);
		intent.putExtra("bookid", bookId);
		intent.putExtra("bookname", bookName);
		activity.startActivity(intent);
	}
}
