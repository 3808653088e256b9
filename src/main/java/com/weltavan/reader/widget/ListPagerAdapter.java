/*
 * Base pager adapter over a list of strings in which every page has width 1, existing pages stay
 * in place after data changes, no state is saved, and destroyed pages are removed from the
 * container. It keeps its own DataSetObservable, so notifyDataSetChanged and reverseItems reach
 * only observers registered through this class. setPrimaryItem tracks the selected position: on a
 * change it resets the image still held by the HGalleryViewPager container, before subclasses
 * replace it, then reports the new position to the PageSelectListener.
 */
package com.weltavan.reader.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class ListPagerAdapter extends PagerAdapter {
	protected final Context context;
	/**
	 * The list is stored as given, so reverseItems also reorders the caller's list.
	 */
	protected final List items;
	/**
	 * While null, no selection callback is made.
	 */
	protected PageSelectListener pageListener;
	/**
	 * Starts at -1 so that the first primary item, even position 0, counts as a change.
	 */
	protected int currentPosition = -1;
	private DataSetObservable observable = new DataSetObservable();

	public ListPagerAdapter(Context ctx, List data) {
		items = data;
		context = ctx;
	}

	@Override
	public int getItemPosition(Object object) {
		// Existing pages are kept after a data change.
		return POSITION_UNCHANGED;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	public String getItem(int position) {
		// The cast throws ClassCastException if the element at this position is not a String.
		return (String) items.get(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void startUpdate(ViewGroup container) {

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its own view, so a page matches only itself.
		return view.equals(object);
	}

	public float pageWidth(int position) {
		return 1.f;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	@Override
	public void finishUpdate(ViewGroup container) {

	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Repeated calls for the same position do nothing, so reset and the callback run once per
		// change.
		if (currentPosition != position) {
			// The container must be an HGalleryViewPager, or this cast throws.
			HGalleryViewPager pager = (HGalleryViewPager) container;
			if (pager.currentImage != null) {
				pager.currentImage.reset();
			}
			currentPosition = position;
			if (pageListener != null) {
				pageListener.onPageSelected(currentPosition);
			}
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

	@Override
	public void notifyDataSetChanged() {
		observable.notifyChanged();
	}

	@Override
	public float getPageWidth(int position) {
		return 1.f;
	}

	public void reverseItems() {
		// Pages that already exist show the old order until the pager recreates them.
		Collections.reverse(this.items);
		// Pages already made show the old order until the pager makes them again.
		notifyDataSetChanged();
	}
}
