/*
 * Lays AdMob banner and middle ad views over the activity's content in a full-screen FrameLayout,
 * and drives a full-screen interstitial. Each public method does its work inside runOnUiThread, so
 * view changes happen on the UI thread. The constructor adds the layer. The create methods add
 * views to it and start loading them. admobsView, pause, resume and destroy then act on the stored
 * views. Those four dereference both view fields, so createBannerAd and createMiddleAd must have
 * run before them. An interstitial asked for before it has loaded is shown by its listener as soon
 * as loading finishes.
 */
package com.evvolia.admob;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class EvvoliaAdMob {

    private Activity mActivity;
    private FrameLayout mLayer;
    private AdView mBannerView;
    private AdView mMiddleView;
    private InterstitialAd mFullAd;
    /**
     * Set when a full-screen ad is asked for while it is still loading. onAdLoaded clears it and
     * shows the ad, and destroy also clears it.
     */
    private boolean mFullWanted = false;

    public EvvoliaAdMob(Activity activity) {
        mActivity = activity;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mLayer = new FrameLayout(mActivity);
                mActivity.addContentView(mLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    /**
     * Builds an ad view of the given size and unit and anchors it by gravity inside the layer. It
     * starts GONE and stays hidden until admobsView shows it. The offset becomes the margin on the
     * edge that the vertical gravity names: bottomMargin for BOTTOM, otherwise topMargin, so a TOP
     * or CENTER_VERTICAL ad moves down by offset.
     */
    private AdView addAdView(AdSize size, int gravity, String unitId, int offset, AdRequest request) {
        AdView view = new AdView(mActivity);
        view.setAdSize(size);
        view.setAdUnitId(unitId);
        view.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            params.bottomMargin = offset;
        } else {
            params.topMargin = offset;
        }
        mLayer.addView(view, params);
        view.loadAd(request);
        return view;
    }

    // The banner sits designOffset away from its gravity edge (top unless BOTTOM) in a designHeight-high design, scaled to the screen height.
    public void createBannerAd(final int gravity, final String unitId, final int designOffset, final int designHeight) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Multiplying before dividing keeps precision in integer math. For example,
                // designOffset 100 and designHeight 1280 on a 1920-pixel-high screen give
                // 100*1920/1280 = 150 pixels. A designHeight of 0 throws ArithmeticException.
                int offset = designOffset * mActivity.getResources().getDisplayMetrics().heightPixels / designHeight;
                mBannerView = addAdView(AdSize.BANNER, gravity, unitId, offset, new AdRequest.Builder().build());
            }
        });
    }

    /**
     * The middle ad gets no margin. A non-null testDeviceId is added to its request so that device
     * receives test ads, while null leaves the request plain.
     */
    public void createMiddleAd(final AdSize size, final int gravity, final String unitId, final String testDeviceId) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdRequest.Builder builder = new AdRequest.Builder();
                if (testDeviceId != null) {
                    builder.addTestDevice(testDeviceId);
                }
                mMiddleView = addAdView(size, gravity, unitId, 0, builder.build());
            }
        });
    }

    /**
     * Creates the interstitial and starts its first load. The listener reloads after every close,
     * so the next show can find an ad ready. It shows on load only when a show was requested
     * during loading.
     */
    public void createFullAd(final String unitId) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mFullAd = new InterstitialAd(mActivity);
                mFullAd.setAdUnitId(unitId);
                mFullAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Clearing the flag before show means one request gives at most one show,
                        // even though every later reload also reaches onAdLoaded.
                        if (mFullWanted) {
                            mFullWanted = false;
                            mFullAd.show();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        mFullAd.loadAd(new AdRequest.Builder().build());
                    }
                });
                mFullAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Shows or hides only the banner. It always hides the middle ad and requests no interstitial.
     */
    public void bannerOnlyView(boolean show) {
        admobsView(show, false, false);
    }

    /**
     * Hides both view ads and shows the interstitial now, or once its load completes.
     */
    public void fullOnlyView() {
        admobsView(false, false, true);
    }

    /**
     * Each call sets both views from its flags, so the last call alone decides their visibility. A
     * false full leaves any pending interstitial request in place.
     */
    public void admobsView(final boolean banner, final boolean middle, final boolean full) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mBannerView.setVisibility(banner ? View.VISIBLE : View.GONE);
                mMiddleView.setVisibility(middle ? View.VISIBLE : View.GONE);
                if (full) {
                    if (mFullAd.isLoaded()) {
                        mFullAd.show();
                    } else {
                        // Asking again while still loading only sets the flag again, so a single
                        // show follows.
                        mFullWanted = true;
                    }
                }
            }
        });
    }

    /**
     * Only the two view ads are paused and resumed. The interstitial is not touched here.
     */
    public void pause() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mBannerView.pause();
                mMiddleView.pause();
            }
        });
    }

    public void resume() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mBannerView.resume();
                mMiddleView.resume();
            }
        });
    }

    /**
     * Clearing mFullWanted first means a load that finishes after this cannot show the
     * interstitial.
     */
    public void destroy() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mFullWanted = false;
                mBannerView.destroy();
                mMiddleView.destroy();
            }
        });
    }
}
