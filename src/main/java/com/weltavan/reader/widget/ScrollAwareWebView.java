/*
 * WebView that reports whether it can scroll vertically: a negative direction asks whether content
 * lies above, any other value whether more lies below.
 */
package com.weltavan.reader.widget;

import android.webkit.WebView;

public class ScrollAwareWebView extends WebView {
	protected ScrollAwareWebView() {
		super(null);
	}
	
	public boolean canScrollInDirection(int direction) {
		boolean can = false;
		int verticalOffset = this.computeVerticalScrollOffset();
		int verticalExtent = this.computeVerticalScrollExtent();
		int verticalRange = this.computeVerticalScrollRange();
		
		int difference = verticalRange - verticalExtent;
		if(difference == 0) {
			return can;
		}
		if(direction < 0) {
			can = verticalOffset > 0;
		} else {
			// Example: range 1000 and extent 400 give difference 600, so offset 598 can still
			// scroll down while 599 cannot; a difference of 0 rules out both directions.
			can = verticalOffset < difference - 1;
		}
		return can;
	}
}
