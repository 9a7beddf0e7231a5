// Stand-in for Google Mobile Ads' AdListener: the ad events EvvoliaAdMob hears.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
