// Stand-in for the Play Games sample's BaseGameActivity: one GoogleApiClient, signed in only when the user asks.
package com.google.example.games.basegameutils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseGameActivity extends Cocos2dxActivity {
    private GoogleApiClient mClient;

    /**
     * The requested-client flags are ignored here, whereas the sample's activity passes them on to
     * choose which Play services APIs its client is built with.
     */
    protected void setRequestedClients(int requestedClients) {
        // Every API lives in the one in-process service, so there is nothing to choose.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        onSignInSucceeded();
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                })
                .addOnConnectionFailedListener(result -> onSignInFailed())
                .build();
    }

    public GoogleApiClient getApiClient() {
        return mClient;
    }

    public boolean isSignedIn() {
        return mClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        mClient.connect();
    }

    public void signOut() {
        mClient.disconnect();
        new Handler(Looper.getMainLooper()).post(this::onSignOutSucceeded);
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public abstract void onSignOutSucceeded();
}
