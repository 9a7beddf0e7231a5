/*
 * Keeps the values passed to init. The activity, a Handler on the main looper and the
 * FirebaseAnalytics instance go into static fields shared by every instance, so the latest init on
 * any instance replaces them. Platform, image format, resolution and market kind stay per
 * instance. The statics stay null until some instance has run init.
 */
package com.evvolia.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;

public class CrossManager {

    public static Activity activity;
    public static Handler handler;
    public static FirebaseAnalytics mFirebaseAnalytics;

    private String m_strPlatform;
    private String m_strImageFormat;
    private String m_strResolution;
    private int m_nMarketKind;

    public void init(Activity act, String platform, String imageFormat, String resolution, int marketKind) {
        m_strPlatform = platform;
        m_strImageFormat = imageFormat;
        m_strResolution = resolution;
        m_nMarketKind = marketKind;
        activity = act;
        handler = new Handler(Looper.getMainLooper());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
    }
}
