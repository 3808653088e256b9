/*
 * Cubic ease-out 1 + (t-1)^3, the same curve as CubicEaseOutInterpolator.
 */
package com.weltavan.reader.widget;

import android.view.animation.Interpolator;

class EaseOutInterpolator implements Interpolator {

	public float getInterpolation(float t) {
		float f = (t - 1);
		return (1 + f * f * f);
	}
}
