/*
 * Parcel creator callbacks for DirectionalViewPager.SavedState: createFromParcel and newArray
 * delegate to typed helpers, one rebuilding a state from the parcel with the given class loader,
 * the other allocating a typed array.
 */
package com.weltavan.reader.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class DirectionalSavedStateCreator implements ParcelableCompatCreatorCallbacks {

	@Override
	public Object createFromParcel(Parcel in, ClassLoader loader) {
		return restoreState(in, loader);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public DirectionalViewPager.SavedState restoreState(Parcel in,
			ClassLoader loader) {
		return new DirectionalViewPager.SavedState(in, loader);
	}

	public DirectionalViewPager.SavedState[] createArray(int size) {
		// Every slot of the new array starts as null.
		return new DirectionalViewPager.SavedState[size];
	}

}
