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

  OpenBookClickListener(FavoriteFragment paramFavoriteFragment)
  {
    this.owner = paramFavoriteFragment;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong)
  {
    // The position indexes the adapter directly; the book's id and name go to BookNodeActivity as
    // the bookid and bookname extras.
    BookItem localBookItem = (BookItem)this.owner.adapter.getItem(position);
    String bookUrl = localBookItem.url;
    String bookName = localBookItem.name;
    Intent localIntent = new Intent();
    localIntent.setClass(this.owner.getActivity(), BookNodeActivity.class);
    localIntent.putExtra("bookid", bookUrl);
    localIntent.putExtra("bookname", bookName);
    owner.startActivity(localIntent);
  }
}
