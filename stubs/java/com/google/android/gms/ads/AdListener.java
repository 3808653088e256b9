// Stand-in for the Google Mobile Ads SDK's AdListener (com.google.android.gms.ads): only the members
// the app overrides. The stand-in ads never call it.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
