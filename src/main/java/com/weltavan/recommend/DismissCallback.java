package com.weltavan.recommend;

public abstract interface DismissCallback
{
  /**
   * Called from BaseDialog.dismiss with the dialog's result code.
   */
  public abstract void onDismissed(int resultCode);
}
