/*
 * On a background thread, loads the recommendation list, then posts AddRecommendItemsTask to the
 * dialog's handler to add the views.
 */
package com.weltavan.recommend;

class LoadRecommendTask
  implements Runnable
{
  final RecommendDialog dialog;

  LoadRecommendTask(RecommendDialog dialog)
  {
    this.dialog = dialog;
  }

  public void run()
  {
    this.dialog.loadRecommends();
    this.dialog.handler.post(new AddRecommendItemsTask(this));
  }
}
