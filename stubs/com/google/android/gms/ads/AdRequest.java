/*
 * Stand-in for the AdMob ad request (Google Mobile Ads), which can't be had here. No ad server is
 * asked: a request is only built and handed to the banner.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
