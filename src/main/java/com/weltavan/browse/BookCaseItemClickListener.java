/*
 * Opens the tapped bookcase book: the item at the tapped position is read from the owning
 * fragment's adapter, and an explicit intent starts BookCaseNodeActivity with the book's url as
 * the "bookid" extra and its name as "bookname".
 */
package com.weltavan.browse;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weltavan.BookCaseNodeActivity;
import com.weltavan.list.BookItem;

class BookCaseItemClickListener implements AdapterView.OnItemClickListener {
	final BookcaseFragment owner;
	
	BookCaseItemClickListener(BookcaseFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BookItem book = (BookItem) owner.adapter.getItem(position);
		String url = book.url;
		String name = book.name; 
		Intent intent = new Intent();
		intent.setClass(owner.getActivity(), 
				BookCaseNodeActivity.class); 
		intent.putExtra("bookid", url);
		intent.putExtra("bookname", name);
		owner.startActivity(intent);		
	}

}
