// Stand-in for Firebase Analytics: one instance that keeps the current screen it was given.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public class FirebaseAnalytics {

    private static FirebaseAnalytics mInstance;
    private String mCurrentScreen;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FirebaseAnalytics();
        }
        return mInstance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        mCurrentScreen = screenName;
    }

    /**
     * FirebaseAnalytics itself has no such getter.
     */
    public String getCurrentScreen() {
        return mCurrentScreen;
    }
}
