/*
 * Keeps one Matrix for the image: reset fits it with setRectToRect and records that scale as
 * fitScale, zoom scales it about the pinch focus between fitScale and four times fitScale, and
 * onTouchEvent pans it by the movement of the fingers' mean point. Every change ends in apply,
 * which pulls the image back over the view and refreshes the public edge flags. reset runs again
 * whenever the drawable or the view size changes, so any zoom is dropped then.
 */
package com.weltavan.reader.widget.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image that starts fitted to the view and zooms with a pinch (up to 4 times the fit) and pans
 * while zoomed. The edge flags say which sides of the view the image reaches; HGalleryViewPager
 * reads them to decide when a drag turns the page.
 */
public class GalleryImageView extends ImageView {
	/**
	 * All true at first, so a page not yet laid out never holds back paging.
	 */
	public boolean atLeftEdge = true;
	public boolean atRightEdge = true;
	public boolean atTopEdge = true;
	public boolean atBottomEdge = true;

	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	/**
	 * The scale at which the whole image fits: the lower bound for zoom, the base of the 4x limit
	 * and the threshold in allowsPaging.
	 */
	private float fitScale = 1f;
	private final ScaleGestureDetector scaleDetector;
	/**
	 * Mean touch point and pointer count of the previous event, used to turn moves into pan
	 * distances.
	 */
	private float lastX;
	private float lastY;
	private int lastPointers;

	public GalleryImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new GalleryPinchListener(this));
	}

	private float scale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public boolean allowsPaging() {
		// One percent of slack, so rounding after a pinch back to fit still counts as fitted: with
		// fitScale 0.5, paging is allowed up to a scale of 0.505.
		return scale() <= fitScale * 1.01f;
	}

	/**
	 * Back to the whole image fitted and centred in the view.
	 */
	public void reset() {
		Drawable d = getDrawable();
		matrix.reset();
		// Before layout the size is zero and the matrix stays identity, so fitScale becomes 1
		// until onSizeChanged calls reset again.
		if (d != null && getWidth() > 0 && getHeight() > 0) {
			// CENTER uses the smaller of the two ratios: an 800 x 1200 image in a 400 x 800 view
			// gets scale 0.5 and is shown 400 x 600, with 100 pixels free above and below.
			matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		fitScale = scale();
		apply();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// scaleDetector is assigned last in the constructor, so a call made before then, as from
		// the ImageView constructor, skips reset, which needs the fields set up.
		if (scaleDetector != null) {
			reset();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		reset();
	}

	void zoom(float factor, float focusX, float focusY) {
		// Clamps the new scale: with fitScale 0.5, a scale of 1.8 and a factor of 1.25, 2.25 is
		// cut to 2.0 and the matrix is scaled by 2.0 / 1.8, about 1.11.
		float target = Math.max(fitScale, Math.min(fitScale * 4f, scale() * factor));
		float f = target / scale();
		// Scaling about the focus keeps the point between the fingers fixed on screen.
		matrix.postScale(f, f, focusX, focusY);
		apply();
	}

	/**
	 * Keeps the image over the view (centred on an axis where it is smaller), then sets the edge
	 * flags.
	 */
	private void apply() {
		Drawable d = getDrawable();
		if (d != null) {
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(r);
			// Narrower than the view: the shift puts the image's middle at the view's middle.
			// Wider: only a gap is closed. Example for a view 400 wide with the image from 50 to
			// 850: min(0, -50) gives -50, the right side already covers the view and adds 0, so
			// the image moves 50 to the left.
			float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
					: Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
			float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
					: Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
			matrix.postTranslate(dx, dy);
			// The rectangle is moved along with the matrix so the edge flags describe the
			// corrected position.
			r.offset(dx, dy);
			// One pixel of tolerance absorbs float error after the correction.
			atLeftEdge = r.left >= -1f;
			atRightEdge = r.right <= getWidth() + 1f;
			atTopEdge = r.top >= -1f;
			atBottomEdge = r.bottom <= getHeight() + 1f;
		}
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event, including moves that also pan below.
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			// A pinch stays with the image; the pager must not take it as a swipe or a tap.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// The mean of all pointers: two fingers at x 100 and x 300 give x = 200.
		float x = 0;
		float y = 0;
		int pointers = event.getPointerCount();
		for (int i = 0; i < pointers; i++) {
			x += event.getX(i) / pointers;
			y += event.getY(i) / pointers;
		}
		// Pans only when the pointer count matches the last event, since adding or lifting a
		// finger makes the mean jump; at fit scale there is no pan and the drag is left to the
		// pager.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pointers == lastPointers
				&& !allowsPaging()) {
			matrix.postTranslate(x - lastX, y - lastY);
			apply();
		}
		lastX = x;
		lastY = y;
		lastPointers = pointers;
		// Taking every event keeps the whole gesture coming to this view.
		return true;
	}
}
