/*
 * Makes the fragment's http layout visible; FetchUpdateTask posts it to the handler when the fetch
 * returns "404".
 */
package com.weltavan.browse;

import android.view.View;

class ShowProgressTask
  implements Runnable
{
  final FetchUpdateTask owner;

  ShowProgressTask(FetchUpdateTask task)
  {
    this.owner = task;
  }

  public void run()
  {
    this.owner.owner.httpLayout.setVisibility(View.VISIBLE);
  }
}
