// Stand-in for the Google Mobile Ads SDK's InterstitialAd (com.google.android.gms.ads): only the
// members the app calls. Nothing is ever loaded, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Always false in this stub, unlike the Mobile Ads SDK, which returns true once an ad has
	 * loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
