/*
 * Layout parameters that fill the parent by default and, when inflated from XML, take their
 * gravity from VerticalViewPager.LAYOUT_ATTRS; the package fields hold per-child layout state such
 * as decor flag and position.
 */
package com.weltavan.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class DecorLayoutParams extends ViewGroup.LayoutParams {
	public int gravity;
	public boolean isDecor;
	boolean needsMeasure;
	int position;
	int childIndex;
	float widthFactor = 0.f;
	float offset = 0.f;

	public DecorLayoutParams() {
		super(MATCH_PARENT, MATCH_PARENT);
	}

	public DecorLayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);

		// Index 0 of this styled array is the gravity attribute read below.
		final TypedArray a = c.obtainStyledAttributes(attrs, VerticalViewPager.LAYOUT_ATTRS);
		// Gravity.TOP is used when the attribute is absent.
		this.gravity = a.getInteger(0, Gravity.TOP);
		// After recycle the array must not be read again.
		a.recycle();
	}
}
