package com.weltavan.browse;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weltavan.BookNodeActivity;
import com.weltavan.list.BookItem;

/**
 * Opens BookNodeActivity for the tapped book, with its id under "bookid" and its name under
 * "bookname".
 */
class BrowseListItemClickListener implements AdapterView.OnItemClickListener {
    final BrowseListFragment outer;

    BrowseListItemClickListener(BrowseListFragment browselistfragment) {
        outer = browselistfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Position i indexes the adapter directly.
        BookItem bookitem = (BookItem)outer.adapter.getItem(i);
        String bookId = bookitem.url;
        String bookName = bookitem.name;
        Intent intent = new Intent();
        intent.setClass(outer.getActivity(), BookNodeActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("bookname", bookName);
        outer.startActivity(intent);
    }
}
