package com.weltavan.reader.widget;

import android.view.View;

import java.util.Comparator;

/**
 * Both views must carry DecorLayoutParams, or the casts throw ClassCastException.
 */
class LayoutParamsComparator implements Comparator {
	// Non-decor views sort before decor views; views of the same kind
	// are ordered by their position.
	public int compareByDecor(View lhs, View rhs) {
		final DecorLayoutParams llp = (DecorLayoutParams) lhs.getLayoutParams();
		final DecorLayoutParams rlp = (DecorLayoutParams) rhs.getLayoutParams();
		if (llp.isDecor != rlp.isDecor) {
			return llp.isDecor ? 1 : -1;
		}
		return llp.position - rlp.position;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByDecor((View) lhs, (View) rhs);
	}
}
