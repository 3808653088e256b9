/*
 * On a long press of a grid item, shows a dialog listing the actions in R.array.dialog_title and
 * hands the pressed position to BookActionListener.
 */
package com.weltavan.browse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.weltavan.R;

class BookLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final FavoriteFragment owner;

  BookLongClickListener(FavoriteFragment fragment)
  {
    this.owner = fragment;
  }

  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
    builder.setTitle(R.string.dialog_section0);
    builder.setItems(R.array.dialog_title, new BookActionListener(this, position));
    builder.create().show();
    // Returning true consumes the long press, so no ordinary item click follows it.
    return true;
  }
}
