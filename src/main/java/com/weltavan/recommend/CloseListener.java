package com.weltavan.recommend;

import android.view.View;

/**
 * Click handler that dismisses the given RoleDialog.
 */
class CloseListener
  implements View.OnClickListener
{
  final RoleDialog aboutDialog;

  CloseListener(RoleDialog aboutDialog)
  {
    this.aboutDialog = aboutDialog;
  }

  public void onClick(View v)
  {
    this.aboutDialog.dismiss();
  }
}
