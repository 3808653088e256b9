package com.weltavan.browse;

class RefreshAdapterTask
  implements Runnable
{
  final LoadFavoritesTask owner;

  RefreshAdapterTask(LoadFavoritesTask paramLoadFavoritesTask)
  {
    this.owner = paramLoadFavoritesTask;
  }

  /**
   * Posted after loading finishes, so the grid redraws on the handler thread.
   */
  public void run()
  {
    this.owner.owner.adapter.notifyDataSetChanged();
  }
}
