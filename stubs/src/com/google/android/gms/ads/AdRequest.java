/*
 * Stand-in for the Google Mobile Ads SDK (stubs/): ad services are not rebuilt. A request carries
 * nothing, and no ad ever loads.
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
