// Stand-in for Play Games' AchievementBuffer: the game's achievements in order.
package com.google.android.gms.games.achievement;

import java.util.List;

public class AchievementBuffer {
    private final List<Achievement> mAchievements;

    AchievementBuffer(List<Achievement> achievements) {
        mAchievements = achievements;
    }

    public Achievement get(int position) {
        return mAchievements.get(position);
    }

    /**
     * Does nothing in this stub; the real buffer frees its data here, and later reads from it
     * fail.
     */
    public void release() {
    }
}
