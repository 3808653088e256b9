/*
 * Applies a transformation to a page view for a float position value.
 */
package com.weltavan.reader.widget;

import android.view.View;

public interface PageTransformer {
	void transformPage(View view, float position);
}
