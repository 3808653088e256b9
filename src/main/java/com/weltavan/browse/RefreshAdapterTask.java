package com.weltavan.browse;

import com.weltavan.list.BookItem;

class RefreshAdapterTask
  implements Runnable
{
  final LoadFavoritesTask owner;

  RefreshAdapterTask(LoadFavoritesTask task)
  {
    this.owner = task;
  }

  /**
   * Posted after loading finishes, so the grid takes the loaded items in place of what it held and
   * redraws on the handler thread.
   */
  public void run()
  {
    this.owner.owner.adapter.clearItems();
    for (BookItem item : this.owner.items)
      this.owner.owner.adapter.addItem(item);
    this.owner.owner.adapter.notifyDataSetChanged();
  }
}
