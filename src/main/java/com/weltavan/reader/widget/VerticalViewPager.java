/*
 * The constructor sets direction 1 after the base constructor has installed the transformer, so
 * touches are swapped and pages stacked from the first layout.
 */
package com.weltavan.reader.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A DirectionalViewPager set to direction 1.
 */
public class VerticalViewPager extends DirectionalViewPager {

	/**
	 * Read by DecorLayoutParams: a decor view's layout_gravity.
	 */
	static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(1);
	}
}
