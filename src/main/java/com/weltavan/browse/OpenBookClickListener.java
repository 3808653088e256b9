/*
 * Opens BookNodeActivity for the tapped favourite, passing its url as the "bookid" extra and its
 * name as "bookname".
 */
package com.weltavan.browse;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weltavan.BookNodeActivity;
import com.weltavan.list.BookItem;

class OpenBookClickListener
  implements AdapterView.OnItemClickListener
{
  final FavoriteFragment owner;

  OpenBookClickListener(FavoriteFragment fragment)
  {
    this.owner = fragment;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The book is looked up in the adapter by the clicked position, so the grid and the adapter
    // must list books in the same order.
    BookItem item = (BookItem)this.owner.adapter.getItem(position);
    String bookUrl = item.url;
    String bookName = item.name;
    Intent intent = new Intent();
    intent.setClass(this.owner.getActivity(), BookNodeActivity.class);
    intent.putExtra("bookid", bookUrl);
    intent.putExtra("bookname", bookName);
    owner.startActivity(intent);
  }
}
