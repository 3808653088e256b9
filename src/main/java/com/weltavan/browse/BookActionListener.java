package com.weltavan.browse;

import android.content.DialogInterface;

import com.weltavan.list.BookItem;
import com.weltavan.prefs.FavoriteManager;

class BookActionListener
  implements DialogInterface.OnClickListener
{
  final BookLongClickListener owner;
  private final int position;

  BookActionListener(BookLongClickListener paramBookLongClickListener, int paramInt)
  {
    this.owner = paramBookLongClickListener;
    this.position = paramInt;
  }

  public void onClick(DialogInterface dialogInterface, int paramInt)
  {
    // Option 0 removes the book from favorites and option 1 renames it; any other choice only
    // closes the dialog.
    switch (paramInt)
    {
      case 0:
        // Id and name are read before removeItem, which shifts the later positions.
        String str = ((BookItem)this.owner.owner.adapter.getItem(position)).url;
        String bookName = ((BookItem)this.owner.owner.adapter.getItem(position)).name;
        this.owner.owner.adapter.removeItem(position);
        FavoriteManager.getInstance().setFavorite(str, false, bookName);
        this.owner.owner.adapter.notifyDataSetChanged();
        break;

      case 1:
        FavoriteManager.getInstance().showRenameDialog(this.owner.owner.getActivity(), ((BookItem)this.owner.owner.adapter.getItem(position)).url);
        this.owner.owner.adapter.notifyDataSetChanged();
    }
    dialogInterface.dismiss();
  }
}
