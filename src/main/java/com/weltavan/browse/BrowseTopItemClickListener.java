package com.weltavan.browse;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.weltavan.BookNodeActivity;
import com.weltavan.list.BookItem;

/**
 * Opens BookNodeActivity for the tapped child book, with its id under "bookid" and its name under
 * "bookname".
 */
class BrowseTopItemClickListener implements ExpandableListView.OnChildClickListener {
    final BrowseTopFragment outer;

    BrowseTopItemClickListener(BrowseTopFragment browsetopfragment) {
        outer = browsetopfragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
        BookItem bookitem = (BookItem)outer.adapter.getChild(i, j);
        String bookId = bookitem.url;
        String bookName = bookitem.name;
        Intent intent = new Intent();
        intent.setClass(outer.getActivity(), BookNodeActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("bookname", bookName);
        outer.startActivity(intent);
        // Returning false marks the click as unhandled, so the list's default child handling still
        // runs.
        return false;
    }
}
