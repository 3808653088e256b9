// Stand-in for the Google Mobile Ads SDK's AdView (com.google.android.gms.ads): only the members the
// app calls. A plain empty view: it loads nothing and never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * The Mobile Ads SDK requests an ad here and shows it in the view; this stub does nothing.
	 */
	public void loadAd(AdRequest request) {
	}
}
