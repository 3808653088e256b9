/*
 * Turns a standard SeekBar upright by swapping width and height in measurement and size changes,
 * rotating the canvas before the base draw, and replacing touch handling with its own mapping from
 * touch height to progress. Because the base touch code is bypassed, the class keeps the listener
 * itself to send the start and stop tracking calls, while progress changes still reach it through
 * setProgress.
 */
package com.weltavan.ui.item;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: max at the top, 0 at the bottom. It is measured and drawn as a
 * SeekBar turned a quarter left, and a drag sets the progress from the touch height.
 */
public class VerticalSeekBar extends SeekBar {
	/**
	 * Kept here because onTouchEvent bypasses the base code that would call the tracking
	 * callbacks.
	 */
	private OnSeekBarChangeListener listener;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The bar inside is as long as this view is high.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measured with the two specs swapped, then the result swapped back so this view is as
		// tall as the bar is long.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		// With the rotation and shift, a bar point (x, y) lands at (y, height - x): the bar's
		// start sits at the bottom edge and its end at the top.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		listener = l;
		super.setOnSeekBarChangeListener(l);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled bar returns false, so the touch goes on to other views.
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			// fall through: the touch point already sets the progress
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Maps the height to progress: with max 100 and height 200, a touch at y = 50 gives
			// 100 - 25 = 75; touches above or below the bar fall outside 0 to max and setProgress
			// clamps them.
			setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
			// Moves the thumb to the new progress along the standing bar.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
				listener.onStopTrackingTouch(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			break;
		}
		// Taking every event keeps the whole drag coming to this view.
		return true;
	}
}
