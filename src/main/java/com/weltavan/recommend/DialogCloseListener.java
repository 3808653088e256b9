/*
 * Dismisses the given RecommendDialog on click, which also runs BaseDialog's dismiss callback if
 * one is set.
 */
package com.weltavan.recommend;

import android.view.View;

class DialogCloseListener
  implements View.OnClickListener
{
  final RecommendDialog dialog;

  DialogCloseListener(RecommendDialog dialog)
  {
    this.dialog = dialog;
  }

  public void onClick(View v)
  {
    this.dialog.dismiss();
  }
}
