// Stand-in for Google Play Games' Invitations API: the inbox screen and the invitation listener.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.PlayGamesService;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public class Invitations {
    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        PlayGamesService.player(client);
        return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
    }

    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
        RealTimeMultiplayer.setInvitationListener(client, listener);
    }
}
