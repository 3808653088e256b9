/*
 * Connects the ScaleGestureDetector made in GalleryImageView's constructor to its zoom; returning
 * true from onScale tells the detector to measure the next factor from the current span, so the
 * factors compound step by step.
 */
package com.weltavan.reader.widget.gallery;

import android.view.ScaleGestureDetector;

/**
 * Passes each pinch step to the image as a zoom about the fingers' focus.
 */
class GalleryPinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final GalleryImageView view;

	GalleryPinchListener(GalleryImageView imageView) {
		view = imageView;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		view.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}
}
