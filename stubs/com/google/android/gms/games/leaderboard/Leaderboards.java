// Stand-in for Play Games' Leaderboards API: best scores kept by PlayGamesService.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.PlayGamesService;

public class Leaderboards {

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        // Stores the score at once in this process, with no network call.
        PlayGamesService.submitScore(leaderboardId, PlayGamesService.player(client), score);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        PlayGamesService.player(client);
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }
}
