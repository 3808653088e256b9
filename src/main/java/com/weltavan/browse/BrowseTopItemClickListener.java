/*
 * Opens BookNodeActivity for the tapped child book, looking it up by group and child position and
 * passing its url as "bookid" and its name as "bookname".
 */
package com.weltavan.browse;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.weltavan.BookNodeActivity;
import com.weltavan.list.BookItem;

class BrowseTopItemClickListener implements ExpandableListView.OnChildClickListener {
    final BrowseTopFragment outer;

    BrowseTopItemClickListener(BrowseTopFragment fragment) {
        outer = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        BookItem item = (BookItem)outer.adapter.getChild(groupPosition, childPosition);
        String bookId = item.url;
        String bookName = item.name;
        Intent intent = new Intent();
        intent.setClass(outer.getActivity(), BookNodeActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("bookname", bookName);
        outer.startActivity(intent);
        // Returning false reports the click as not consumed, following the OnChildClickListener
        // contract.
        return false;
    }
}
