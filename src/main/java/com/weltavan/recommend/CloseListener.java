package com.weltavan.recommend;

import android.view.View;

/**
 * Click handler that dismisses the given AboutDialog.
 */
class CloseListener
  implements View.OnClickListener
{
  final AboutDialog aboutDialog;

  CloseListener(AboutDialog paramAboutDialog)
  {
    this.aboutDialog = paramAboutDialog;
  }

  public void onClick(View paramView)
  {
    this.aboutDialog.dismiss();
  }
}
