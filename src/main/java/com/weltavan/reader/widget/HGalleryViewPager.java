/*
 * Directional pager over gallery images that turns short taps into left, right or center zone
 * callbacks and decides per event whether a drag pages or stays with the current image. Both touch
 * handlers share state: the DOWN point in downX/downY for the tap test and touchStart for the drag
 * vector from getTouchDelta. If currentImage.allowsPaging() is true every event goes to the base
 * pager; otherwise, with direction 0, only a leftward drag at the right edge or a rightward drag
 * at the left edge is handed over, and with any other direction the same holds for bottom and top
 * edges.
 */
package com.weltavan.reader.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.weltavan.reader.widget.gallery.GalleryImageView;

public class HGalleryViewPager extends DirectionalViewPager {

	/**
	 * Set through setOnItemClickListener; while null, taps trigger no callback.
	 */
	protected GalleryTapListener tapListener;
	/**
	 * Assigned by the adapters' setPrimaryItem; a null value makes the touch handlers throw, which
	 * they swallow, so no event is handled.
	 */
	public GalleryImageView currentImage;
	/**
	 * DOWN point of pointer index 0; a MOVE or UP without a recorded DOWN throws a
	 * NullPointerException in getTouchDelta.
	 */
	PointF touchStart;
	private float downY;
	private float downX;
	int orientation = 0;

	public HGalleryViewPager(Context context) {
		super(context);
	}

	public HGalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Splits the current image into left, right and center tap zones.
	private String getTapZone(float x, float y) {
		// Example on a 300x600 image: xOffset 100, rightOffset 200, yOffset 200. x=50 is left and
		// x=250 right; with x=150, y=100 is left (top band), y=500 right (bottom band), y=300
		// center. Bounds are strict, so x exactly 0 or 100 falls through to the later checks.
		String zone = "center";
		int imageHeight = currentImage.getHeight();
		int imageWidth = currentImage.getWidth();
		int xOffset = imageWidth / 3;
		int rightOffset = imageWidth - xOffset;
		int yOffset = imageHeight / 3;
		if (0 < x && x < xOffset) {
			zone = "left";
		} else if (rightOffset < x && x < imageWidth) {
			zone = "right";
		} else if (0 < y && y < yOffset && x < rightOffset) {
			zone = "left";
		} else if (imageHeight - yOffset < y && y < imageHeight
				&& xOffset < x) {
			zone = "right";
		}
		return zone;
	}

	private boolean isTap(float x1, float x2, float y1, float y2) {
		// A tap means neither axis moved more than 10 pixels; a move of 10.5 on either axis counts
		// as a drag.
		float deltaX = Math.abs(x1 - x2);
		float deltaY = Math.abs(y1-y2);
		if (deltaX > 10f || deltaY > 10f) {
			return false;
		}
		return true;
	}
	
	@TargetApi(5)
	private float[] getTouchDelta(MotionEvent ev) {
		// DOWN records touchStart and returns null, as does any action other than MOVE or UP; MOVE
		// and UP return {dx, dy} from the DOWN point, e.g. DOWN at (100,50) and MOVE at (80,55)
		// give {-20, 5}.
		float delta[] = null;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
	      case MotionEvent.ACTION_DOWN:
	          touchStart = new PointF(ev.getX(0), ev.getY(0));
	          break;
	      case MotionEvent.ACTION_MOVE:
	      case MotionEvent.ACTION_UP:
	    	  PointF nextTouch = new PointF(ev.getX(0), ev.getY(0));
	    	  delta = new float[] {nextTouch.x - touchStart.x, nextTouch.y - touchStart.y};
		}
		return delta;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean handled = false;
		try {
			// Tap handling code
			if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
				float currentX = ev.getX();
				float currentY = ev.getY();
				// A tap fires the listener for its zone; an UP that moved, on an image that does
				// not allow paging, is passed to the base intercept with its result ignored.
				if (isTap(downX, currentX, downY, currentY)) {
					if (tapListener != null) {
						String zone = getTapZone(currentX, currentY);
						switch (zone) {
						case "left":
							tapListener.onLeftTap(currentImage,
									getCurrentItem());
							break;
						case "right":
							tapListener.onRightTap(currentImage,
									getCurrentItem());
							break;
						case "center":
							tapListener.onCenterTap(currentImage,
									getCurrentItem());
							break;
						}
					}
				} else if (!currentImage.allowsPaging()) {
					super.onInterceptTouchEvent(ev);
				}
			}
			// Tap handling code
			if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
				// Kept for the tap test on the following UP.
				downX = ev.getX();
				downY = ev.getY();
			}
			// Run for every event so that a DOWN refreshes touchStart whether or not the event is
			// intercepted.
			float[] delta = getTouchDelta(ev);
			if(currentImage.allowsPaging()) {
				handled = super.onInterceptTouchEvent(ev);
			} else if (direction == 0) {
				if (delta != null && currentImage.atRightEdge
						&& delta[0] < 0) {
					// Example: at the right edge dx=-30 is intercepted, dx=+30 stays with the
					// image.
					handled = super.onInterceptTouchEvent(ev);
				} else if (delta != null && currentImage.atLeftEdge
						&& delta[0] > 0) {
					handled = super.onInterceptTouchEvent(ev);
				} else if (delta == null && (currentImage.atLeftEdge || currentImage.atRightEdge)) {
					// With no drag vector, touching any horizontal edge is enough to pass the
					// event to the base pager.
					handled = super.onInterceptTouchEvent(ev);
				}
			} else {
				// At the top edge a downward drag, at the bottom edge an upward one (negative y delta) goes to the pager.
				if (delta != null && currentImage.atTopEdge
						&& delta[1] > 0) {
					handled = super.onInterceptTouchEvent(ev);
				} else if (delta != null && currentImage.atBottomEdge
						&& delta[1] < 0) {
					handled = super.onInterceptTouchEvent(ev);
				} else if (delta == null && (currentImage.atTopEdge || currentImage.atBottomEdge)) {
					// The vertical counterpart: with no drag vector, touching the top or bottom
					// edge passes the event on.
					handled = super.onInterceptTouchEvent(ev);
				}
			}
		} catch (Exception e) {
		}
		// Any exception leaves handled false, so the event is reported as not intercepted.
		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		try {
			// Tap handling code
			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
				float currentX = event.getX();
				float currentY = event.getY();
				// Tap callbacks fire only from onInterceptTouchEvent; here a non-tap UP is just
				// forwarded, unless the paging branch below forwards it.
				if (!isTap(downX, currentX, downY, currentY) && !currentImage.allowsPaging()) {
					super.onTouchEvent(event);
				}
			}
			// Tap handling code
			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
				downY = event.getY();
			}
			// Same drag vector as in interception; touchStart is shared, so a DOWN seen here
			// resets it too.
			float[] delta = getTouchDelta(event);
			if(currentImage.allowsPaging()) {
				handled = super.onTouchEvent(event);
			} else if (direction == 0) {
				// Drags follow the interception rules, but when delta is null (DOWN and other
				// actions) nothing reaches the base pager here.
				if (delta != null && currentImage.atRightEdge
						&& delta[0] < 0) {
					handled = super.onTouchEvent(event);
				} else if (delta != null && currentImage.atLeftEdge
						&& delta[0] > 0) {
					handled = super.onTouchEvent(event);
				} else if (delta == null && !currentImage.atLeftEdge && currentImage.atRightEdge) {
					
				}
			} else {
				if (delta != null && currentImage.atTopEdge
						&& delta[1] > 0) {
					handled = super.onTouchEvent(event);
				} else if (delta != null && currentImage.atBottomEdge
						&& delta[1] < 0) {
					handled = super.onTouchEvent(event);
				} else if (delta == null && !currentImage.atTopEdge && currentImage.atBottomEdge) {
				}
			}
		} catch (Exception e) {
		}
		// True only when the base pager handled the event in one of the branches above.
		return handled;
	}
	
	/**
	 * Passing null stops tap callbacks, and the zone lookup is then skipped.
	 */
	public void setOnItemClickListener(GalleryTapListener tap) {
		tapListener = tap;
	}

}
