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

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The position indexes the adapter directly; the book's id and name go to BookNodeActivity as
    // the bookid and bookname extras.
    BookItem localBookItem = (BookItem)this.owner.adapter.getItem(paramInt);
    String str1 = localBookItem.url;
    String str2 = localBookItem.name;
    Intent localIntent = new Intent();
    localIntent.setClass(this.owner.getActivity(), BookNodeActivity.class);
    localIntent.putExtra("bookid", str1);
    localIntent.putExtra("bookname", str2);
    owner.startActivity(localIntent);
  }
}
