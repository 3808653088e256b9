/*
 * Only a constructor: direction stays at its default 0, so touches pass straight through and
 * transformPage keeps every translation at zero.
 */
package com.weltavan.reader.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A DirectionalViewPager left in direction 0.
 */
public class HorizontalViewPager extends DirectionalViewPager {

	public HorizontalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
