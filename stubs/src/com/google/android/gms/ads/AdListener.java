/*
 * Stand-in for the Google Mobile Ads SDK (stubs/): ad services are not rebuilt. No ad ever loads,
 * so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
