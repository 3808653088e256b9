/*
 * Handles the choice made in the long-press dialog of the favourites grid for the book at the
 * position captured when the dialog was built. Choice 0 drops the book from the grid and unmarks
 * it as a favourite; choice 1 opens a rename dialog for its url.
 */
package com.weltavan.browse;

import android.content.DialogInterface;

import com.weltavan.list.BookItem;
import com.weltavan.prefs.FavoriteManager;

class BookActionListener
  implements DialogInterface.OnClickListener
{
  final BookLongClickListener owner;
  private final int position;

  BookActionListener(BookLongClickListener listener, int position)
  {
    this.owner = listener;
    this.position = position;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    switch (which)
    {
      case 0:
        // Url and name are read before removeItem, because after removal this position holds
        // another book or lies past the end.
        String bookUrl = ((BookItem)this.owner.owner.adapter.getItem(position)).url;
        String bookName = ((BookItem)this.owner.owner.adapter.getItem(position)).name;
        this.owner.owner.adapter.removeItem(position);
        FavoriteManager.getInstance().setFavorite(bookUrl, false, bookName);
        this.owner.owner.adapter.notifyDataSetChanged();
        break;

      case 1:
        FavoriteManager.getInstance().showRenameDialog(this.owner.owner.getActivity(), ((BookItem)this.owner.owner.adapter.getItem(position)).url);
        this.owner.owner.adapter.notifyDataSetChanged();
    }
    dialogInterface.dismiss();
  }
}
