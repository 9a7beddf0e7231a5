// Stand-in for Google Mobile Ads' InterstitialAd: a load always succeeds; show displays nothing and closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private static InterstitialAd mLast;

    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded = false;
    private int mShownCount = 0;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context) {
        mLast = this;
    }

    /**
     * Not part of the real InterstitialAd: returns the instance constructed most recently, so
     * tests can reach the ad the activity made.
     */
    public static InterstitialAd getLast() {
        return mLast;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        mHandler.post(new Runnable() {
            public void run() {
                mLoaded = true;
                mAdListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mShownCount++;
        mHandler.post(new Runnable() {
            public void run() {
                mAdListener.onAdClosed();
            }
        });
    }

    public int getShownCount() {
        return mShownCount;
    }
}
