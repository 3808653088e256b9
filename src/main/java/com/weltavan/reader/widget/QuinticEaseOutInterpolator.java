/*
 * Quintic ease-out 1 + (t-1)^5; t=0.5 gives 0.96875, rising faster than the cubic curve.
 */
package com.weltavan.reader.widget;

import android.view.animation.Interpolator;

class QuinticEaseOutInterpolator implements Interpolator {

	public float getInterpolation(float t) {
		float f = (t - 1);
		return (1 + f * f * f * f * f);
	}
}
