// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads is not used here): loads
// nothing and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * Loads nothing; Google's InterstitialAd fetches a full-screen ad here.
     */
    public void loadAd(AdRequest request) {
    }
}
