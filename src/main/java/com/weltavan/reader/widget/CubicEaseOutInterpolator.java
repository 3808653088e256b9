/*
 * Cubic ease-out curve 1 + (t-1)^3, so t=0.5 gives 0.875.
 */
package com.weltavan.reader.widget;

import android.view.animation.Interpolator;

class CubicEaseOutInterpolator implements Interpolator {

	public float getInterpolation(float t) {
		float f = (t - 1);
		return (1 + f * f * f);
	}
}
