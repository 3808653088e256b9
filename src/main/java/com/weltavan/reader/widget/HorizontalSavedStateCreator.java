/*
 * Parcel creator callbacks for HorizontalViewPager.SavedState: createFromParcel and newArray
 * delegate to typed helpers, one rebuilding a state from the parcel with the given class loader,
 * the other allocating a typed array.
 */
package com.weltavan.reader.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class HorizontalSavedStateCreator implements ParcelableCompatCreatorCallbacks {

	@Override
	public Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
		return restoreState(parcel, classLoader);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public HorizontalViewPager.SavedState restoreState(Parcel in,
			ClassLoader loader) {
		return new HorizontalViewPager.SavedState(in, loader);
	}

	public HorizontalViewPager.SavedState[] createArray(int size) {
		// Every slot of the new array starts as null.
		return new HorizontalViewPager.SavedState[size];
	}
}
