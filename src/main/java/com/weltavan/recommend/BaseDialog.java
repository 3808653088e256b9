/*
 * Dialog with a fixed theme and window animation that, after each dismiss, passes its result code,
 * 0 unless changed, to a DismissCallback if one is set.
 */
package com.weltavan.recommend;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.weltavan.R;

public class BaseDialog extends Dialog
{
  private int resultCode = 0;
  private DismissCallback listener;

  public BaseDialog(Context context)
  {
    super(context, R.style.TVAnimDialog);
  }

  public void dismiss()
  {
    super.dismiss();
    if (this.listener != null)
      this.listener.onDismissed(this.resultCode);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().setWindowAnimations(R.style.TVAnimDialogWindowAnim);
  }
}
