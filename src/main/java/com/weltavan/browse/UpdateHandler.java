/*
 * Message what 0 drops the other queued 0 messages and redraws the server screen once; what 1 only
 * drops queued 1 messages; other values are ignored.
 */
package com.weltavan.browse;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler
{
  final ServerControlFragment owner;

  UpdateHandler(ServerControlFragment fragment)
  {
    this.owner = fragment;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      removeMessages(0);
      this.owner.updateUi();
      break;
    case 1:
      removeMessages(1);
    }
  }
}
