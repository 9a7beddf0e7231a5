// Stand-in for Google Play services' GoogleApiClient: signs one account in to the in-process PlayGamesService.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.PlayGamesService;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient mClient = new GoogleApiClient();

        public Builder(Context context) {
        }

        public Builder setAccountName(String accountName) {
            mClient.mAccountName = accountName;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mClient.mCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mClient.mFailedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return mClient;
        }
    }

    private String mAccountName = "me";
    private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<>();
    private volatile boolean mConnected;

    /**
     * Sign-in is decided at once by PlayGamesService, and a failure hands over an empty
     * ConnectionResult with no error code or resolution, unlike the real client, which connects in
     * the background and reports why it failed.
     */
    public void connect() {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!PlayGamesService.signIn(mAccountName)) {
            for (OnConnectionFailedListener listener : mFailedListeners) {
                handler.post(() -> listener.onConnectionFailed(new ConnectionResult()));
            }
            return;
        }
        mConnected = true;
        for (ConnectionCallbacks callbacks : mCallbacks) {
            handler.post(() -> callbacks.onConnected(null));
        }
    }

    public void disconnect() {
        mConnected = false;
        PlayGamesService.signOut(mAccountName);
    }

    public boolean isConnected() {
        return mConnected && PlayGamesService.isSignedIn(mAccountName);
    }

    public String getCurrentPlayerId() {
        return isConnected() ? mAccountName : null;
    }
}
