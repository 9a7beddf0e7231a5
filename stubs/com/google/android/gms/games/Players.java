// Stand-in for Play Games' Players API: the signed-in player's id.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {

    public String getCurrentPlayerId(GoogleApiClient client) {
        return PlayGamesService.player(client);
    }
}
