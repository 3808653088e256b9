package com.weltavan.recommend;

import android.view.View;

/**
 * Click handler that dismisses the given RoleDialog.
 */
class CloseListener
  implements View.OnClickListener
{
  final RoleDialog aboutDialog;

  CloseListener(RoleDialog paramAboutDialog)
  {
    this.aboutDialog = paramAboutDialog;
  }

  public void onClick(View paramView)
  {
    this.aboutDialog.dismiss();
  }
}
