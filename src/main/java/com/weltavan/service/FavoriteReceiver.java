/*
 * Bridges broadcasts to a Handler: onReceive only queues a message with what 0 and the intent as
 * obj, so the actual work runs later on the handler's own thread.
 */
package com.weltavan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Hands each broadcast it is registered for (com.weltavan.favorite, com.weltavan.bookcase) to the
 * handler as a message; the handlers ignore the message content.
 */
public class FavoriteReceiver extends BroadcastReceiver {
	private final Handler handler;

	public FavoriteReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		handler.sendMessage(handler.obtainMessage(0, intent));
	}
}
