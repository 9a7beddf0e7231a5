// Stand-in for the IGAWorks tracker: keeps application, session and tracking state; hands a deferred link to the listener.
package com.igaworks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.interfaces.DeferredLinkListener;

public class IgawCommon {

    private static boolean mStarted;
    private static boolean mSessionOpen;
    private static boolean mTrackingProtected;
    private static DeferredLinkListener mListener;
    private static String mPendingLink;

    public static void startApplication(Context context) {
        mStarted = true;
    }

    public static void setDeferredLinkListener(Context context, DeferredLinkListener listener) {
        mListener = listener;
        if (mPendingLink != null) {
            deliver(mPendingLink);
            mPendingLink = null;
        }
    }

    public static void startSession(Context context) {
        mSessionOpen = true;
    }

    public static void endSession() {
        mSessionOpen = false;
    }

    public static void protectSessionTracking(Context context) {
        mTrackingProtected = true;
    }

    public static void reset() {
        mStarted = mSessionOpen = mTrackingProtected = false;
        mListener = null;
        mPendingLink = null;
    }

    public static void setDeferredLink(String link) {
        if (mListener != null) {
            deliver(link);
        } else {
            mPendingLink = link;
        }
    }

    public static boolean isStarted() {
        return mStarted;
    }

    public static boolean isSessionOpen() {
        return mSessionOpen;
    }

    public static boolean isTrackingProtected() {
        return mTrackingProtected;
    }

    private static void deliver(final String link) {
        final DeferredLinkListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveDeeplink(link);
            }
        });
    }
}
