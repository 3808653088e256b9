/*
 * Shows the interstitial it was built with once the ad reports it has loaded, after checking
 * isLoaded; a failed load does nothing.
 */
package com.weltavan;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdListener extends AdListener {
	private final InterstitialAd interstitial;

	InterstitialAdListener(InterstitialAd interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void onAdLoaded() {
		// Show the interstitial once it is ready
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
	}
}
