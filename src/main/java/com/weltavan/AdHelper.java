package com.weltavan;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Static helpers that create, attach and load AdMob banner and interstitial ads.
 */
public class AdHelper {

	/**
	 * Display a banner ad with the passed Activity instance, inside its
	 * LinearLayout R.id.advbottom
	 * 
	 * @param activity
	 *            The activity instance which display the banner
	 */
	public static final void showBannerAd(final Activity activity) {
		// Create an ad.
		final AdView adView = new AdView(activity);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		// The activity's layout must contain a LinearLayout with id advbottom, or addView below
		// fails on a null layout.
		LinearLayout banner = (LinearLayout) activity
				.findViewById(R.id.advbottom);

		// Each call adds a new AdView, so calling this twice on one activity shows two banners.
		banner.addView(adView);
		// Initiate a generic request to load it with an ad.
		adView.loadAd(new AdRequest.Builder()
				.build());
	}

	/**
	 * Display an interstitial ad with given Activity
	 * 
	 * @param activity
	 */
	public static final void showInterstitialAd(Activity activity) {
		// Create the interstitial.
		final InterstitialAd interstitial = new InterstitialAd(activity);
		// The listener shows the ad itself once it has loaded. Nothing is shown if loading fails.
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

		// Show it as soon as it is loaded
		interstitial.setAdListener(new InterstitialAdListener(interstitial));

		interstitial.loadAd(new AdRequest.Builder()
				.build());
	}

	/**
	 * Display a banner ad within the View instance
	 * 
	 * @param activity
	 *            The parent Activity of the AdView widget
	 * @param view
	 *            the parent View instance if we need to display a banner ad
	 *            into our custom layout
	 */
	public static final void showBannerAdIn(Activity activity, View view) {
		// Create an ad.
		final AdView adView = new AdView(activity);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		// Same as showBannerAd, but advbottom is looked up inside the given view instead of the
		// activity.
		LinearLayout banner = (LinearLayout) view.findViewById(R.id.advbottom);

		banner.addView(adView);
		// Initiate a generic request to load it with an ad.
		adView.loadAd(new AdRequest.Builder()
				.build());
	}
}
