/*
 * Receives View.VISIBLE or View.GONE as CheckableAdapter's checked count changes.
 */
package com.weltavan.list;

public interface VisibilityListener {
	
	void onVisibilityChanged(int visibility);
	
}
