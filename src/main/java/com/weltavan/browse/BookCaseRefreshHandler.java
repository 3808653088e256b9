/*
 * Any message posted here, whatever its contents, makes the owning bookcase fragment call
 * refresh() on this handler's thread.
 */
package com.weltavan.browse;

import android.os.Handler;
import android.os.Message;

class BookCaseRefreshHandler extends Handler {
	final BookcaseFragment owner;
	
	BookCaseRefreshHandler(BookcaseFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		owner.refresh();
	}
}
