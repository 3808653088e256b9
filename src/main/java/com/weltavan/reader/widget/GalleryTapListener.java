/*
 * Receives taps on a gallery page, split into left, right and center zones.
 */
package com.weltavan.reader.widget;

import android.view.View;

public interface GalleryTapListener {
	public void onLeftTap(View view, int position);
	public void onRightTap(View view, int position);
	public void onCenterTap(View view, int position);
}
