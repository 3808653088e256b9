/*
 * Subclass of the support ViewPager that keeps one direction value and applies it in two places:
 * transformPage, which the pager calls for every page as it scrolls, and the touch overrides,
 * which swap coordinates around the base pager's own handling. setAdapter and dataSetChanged let a
 * ListPagerAdapter's changes reach the base pager through DirectionalPagerObserver, and the
 * current page is kept across each change. The direction goes into the saved state and is applied
 * again on restore, after the base pager has restored its page.
 */
package com.weltavan.reader.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pager that turns pages sideways (direction 0) or up and down (direction 1). Vertical paging reuses
 * the horizontal pager: touch coordinates are swapped on the way in, and transformPage stacks the
 * pages in a column, higher positions below.
 */
public class DirectionalViewPager extends ViewPager implements ViewPager.PageTransformer {

	/**
	 * Only 1 stacks the pages in transformPage, while any value other than 0 swaps touches;
	 * setOrientation and restore are the only writers.
	 */
	int direction = 0;
	private ListPagerAdapter adapter;
	private final DirectionalPagerObserver observer = new DirectionalPagerObserver(this);
	/**
	 * Reused for every event; swapTouch rewrites all nine values each time, so nothing carries
	 * over from an earlier view size.
	 */
	private final Matrix swap = new Matrix();

	public DirectionalViewPager(Context context) {
		super(context);
		// This pager is its own transformer, so transformPage runs for each page on every scroll
		// step; false keeps the normal drawing order.
		setPageTransformer(false, this);
	}

	public DirectionalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(false, this);
	}

	public void setOrientation(int orientation) {
		direction = orientation;
		// Moves the pages now rather than at the next scroll.
		onPageScrolled(getCurrentItem(), 0f, 0);
	}

	public int getOrientation() {
		return direction;
	}

	@Override
	public void transformPage(View page, float position) {
		boolean vertical = direction == 1;
		// In horizontal mode both translations are zeroed, which also undoes an earlier vertical
		// layout. In vertical mode a page at position p, laid out by the base pager p widths to
		// the right, is pulled back by p widths and pushed p heights down: at p = 1 it sits right
		// under the current page, and at p = -0.5 half of it is above the top.
		page.setTranslationX(vertical ? -position * page.getWidth() : 0f);
		page.setTranslationY(vertical ? position * page.getHeight() : 0f);
	}

	public void setOnPageChangeListener(PageChangeListener listener) {
		// The wrapper forwards every call unchanged, so the listener sees page numbers and offsets
		// as the base pager computes them.
		super.setOnPageChangeListener(new PageChangeForwarder(listener));
	}

	/**
	 * ListPagerAdapter keeps its own observers, so the pager registers with it here.
	 */
	public void setAdapter(ListPagerAdapter pagerAdapter) {
		// Unregistering first keeps a replaced adapter from calling dataSetChanged on this pager
		// later.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = pagerAdapter;
		adapter.registerDataSetObserver(observer);
		super.setAdapter(pagerAdapter);
	}

	/**
	 * The base pager learns of a change only by taking the adapter again; the current page is kept.
	 */
	void dataSetChanged() {
		// Taking the adapter again puts the base pager back on its first page, so the index is
		// read first and then restored without animation.
		int item = getCurrentItem();
		super.setAdapter(adapter);
		setCurrentItem(item, false);
	}

	/**
	 * Swaps x and y, each scaled to the other side; doing it twice gives the event back.
	 */
	private MotionEvent swapTouch(MotionEvent ev) {
		float w = getWidth();
		float h = getHeight();
		// Row-major matrix giving x' = (w / h) * y and y' = (h / w) * x, so each coordinate keeps
		// its fraction of the view. Example for a view 1000 wide and 2000 high: a touch at (250,
		// 1800) becomes (900, 500), so a downward drag reaches the base pager as a sideways one.
		swap.setValues(new float[] { 0f, w / h, 0f, h / w, 0f, 0f, 0f, 0f, 1f });
		// transform changes the event in place; callers must swap it again before anyone else
		// reads it.
		ev.transform(swap);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (direction == 0) {
			return super.onInterceptTouchEvent(ev);
		}
		// The second swap restores the event, so child views that receive it after an intercept
		// check see their real coordinates.
		boolean intercepted = super.onInterceptTouchEvent(swapTouch(ev));
		swapTouch(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (direction == 0) {
			return super.onTouchEvent(ev);
		}
		// Same swap around the base pager's drag handling, with the event restored before
		// returning.
		boolean handled = super.onTouchEvent(swapTouch(ev));
		swapTouch(ev);
		return handled;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.direction = direction;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Assumes the state came from onSaveInstanceState above.
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// Runs after the base restore so the pages are re-stacked around the restored current
		// item.
		setOrientation(saved.direction);
	}

	/**
	 * The base pager's state (current page) plus the direction.
	 */
	public static class SavedState extends AbsSavedState {
		int direction;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in, loader);
			// Reads in the same order writeToParcel writes: the base state first, then the
			// direction.
			direction = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(direction);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
				.newCreator(new DirectionalSavedStateCreator());
	}
}
