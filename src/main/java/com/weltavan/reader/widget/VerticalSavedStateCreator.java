/*
 * Parcel creator callbacks for VerticalViewPager.SavedState: createFromParcel and newArray
 * delegate to typed helpers, one rebuilding a state from the parcel with the given class loader,
 * the other allocating a typed array.
 */
package com.weltavan.reader.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class VerticalSavedStateCreator implements ParcelableCompatCreatorCallbacks {

	@Override
	public Object createFromParcel(Parcel source, ClassLoader loader) {
		return restoreState(source, loader);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public VerticalViewPager.SavedState restoreState(Parcel in,
			ClassLoader loader) {
		return new VerticalViewPager.SavedState(in, loader);
	}

	public VerticalViewPager.SavedState[] createArray(int size) {
		// Every slot of the new array starts as null.
		return new VerticalViewPager.SavedState[size];
	}
}
