/*
 * Observable whose notifyChanged marks a change and notifies observers together.
 */
package com.weltavan.download;

import java.util.Observable;

public class ProgressObservable extends Observable {
	public void notifyChanged() {
		setChanged();
		notifyObservers();
	}
}
