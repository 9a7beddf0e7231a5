// Stand-in for Play Games' Achievements API: unlocks and states kept by PlayGamesService.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.PlayGamesService;

import java.util.ArrayList;
import java.util.List;

public class Achievements {

    public interface UpdateAchievementResult extends Result {
    }

    public static class LoadAchievementsResult implements Result {
        private final AchievementBuffer mAchievements;

        LoadAchievementsResult(AchievementBuffer achievements) {
            mAchievements = achievements;
        }

        public Status getStatus() {
            return new Status(GamesStatusCodes.STATUS_OK);
        }

        public AchievementBuffer getAchievements() {
            return mAchievements;
        }
    }

    public void unlock(GoogleApiClient client, String id) {
        PlayGamesService.unlock(PlayGamesService.player(client), id);
    }

    public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
        Status status = new Status(PlayGamesService.unlock(PlayGamesService.player(client), id));
        return new PendingResult<UpdateAchievementResult>(() -> status);
    }

    /**
     * Ignores forceReload and gives each achievement only the unlocked or revealed state, unlike
     * the real API, which also reports hidden achievements.
     */
    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        String player = PlayGamesService.player(client);
        List<Achievement> achievements = new ArrayList<>();
        for (String id : PlayGamesService.getAchievementIds()) {
            achievements.add(new Achievement(PlayGamesService.isUnlocked(player, id)
                    ? Achievement.STATE_UNLOCKED : Achievement.STATE_REVEALED));
        }
        return new PendingResult<>(new LoadAchievementsResult(new AchievementBuffer(achievements)));
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        PlayGamesService.player(client);
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }
}
