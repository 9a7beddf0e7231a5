// Stand-in for Play Games' entry point: the API objects, all backed by PlayGamesService.
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games {
    public static final String EXTRA_PLAYER_IDS = "players";
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();
    public static final Players Players = new Players();
    public static final GamesMetadata GamesMetadata = new GamesMetadata();
    public static final Snapshots Snapshots = new Snapshots();
    public static final com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer RealTimeMultiplayer =
            new com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer();
    public static final com.google.android.gms.games.multiplayer.Invitations Invitations =
            new com.google.android.gms.games.multiplayer.Invitations();
}
