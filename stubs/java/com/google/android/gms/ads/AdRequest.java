// Stand-in for the Google Mobile Ads SDK's AdRequest (com.google.android.gms.ads): only the members
// the app calls. Carries nothing; no ad is ever requested.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
