// Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not used here): carries
// nothing, since the ad stand-ins load nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        /**
         * Takes no settings and builds an empty request, unlike Google's Builder, which adds
         * keywords and other targeting.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
