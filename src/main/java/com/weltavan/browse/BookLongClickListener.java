package com.weltavan.browse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.weltavan.R;

class BookLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final FavoriteFragment owner;

  BookLongClickListener(FavoriteFragment paramFavoriteFragment)
  {
    this.owner = paramFavoriteFragment;
  }

  public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(owner.getActivity());
    localBuilder.setTitle(R.string.dialog_section0);
    // The clicked position is captured now and used later against the same adapter index.
    localBuilder.setItems(R.array.dialog_title, new BookActionListener(this, position));
    localBuilder.create().show();
    // Returning true consumes the long press, so no normal click follows.
    return true;
  }
}
