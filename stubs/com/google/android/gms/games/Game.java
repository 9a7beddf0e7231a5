// Stand-in for Play Games' Game: the current game's achievement count.
package com.google.android.gms.games;

public class Game {
    private final int mAchievementTotalCount;

    Game(int achievementTotalCount) {
        mAchievementTotalCount = achievementTotalCount;
    }

    public int getAchievementTotalCount() {
        return mAchievementTotalCount;
    }
}
