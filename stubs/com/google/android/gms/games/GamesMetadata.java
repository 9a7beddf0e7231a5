// Stand-in for Play Games' GamesMetadata API: the current game as PlayGamesService knows it.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class GamesMetadata {

    public Game getCurrentGame(GoogleApiClient client) {
        PlayGamesService.player(client);
        return new Game(PlayGamesService.getAchievementIds().size());
    }
}
