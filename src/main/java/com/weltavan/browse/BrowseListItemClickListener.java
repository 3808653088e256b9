/*
 * Opens BookNodeActivity for the tapped book, passing the book's url under the "bookid" extra and
 * its name under "bookname".
 */
package com.weltavan.browse;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weltavan.BookNodeActivity;
import com.weltavan.list.BookItem;

class BrowseListItemClickListener implements AdapterView.OnItemClickListener {
    final BrowseListFragment outer;

    BrowseListItemClickListener(BrowseListFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter directly.
        BookItem item = (BookItem)outer.adapter.getItem(position);
        String bookId = item.url;
        String bookName = item.name;
        Intent intent = new Intent();
        intent.setClass(outer.getActivity(), BookNodeActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("bookname", bookName);
        // Fragment.startActivity needs the fragment still attached to an activity, as does the
        // getActivity call that builds the intent.
        outer.startActivity(intent);
    }
}
