/*
 * Called by BaseDialog after each dismiss with the dialog's result code.
 */
package com.weltavan.recommend;

public interface DismissCallback
{
  void onDismissed(int resultCode);
}
