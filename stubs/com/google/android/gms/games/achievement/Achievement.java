// Stand-in for Play Games' Achievement: one achievement's state for the signed-in player.
package com.google.android.gms.games.achievement;

public class Achievement {
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;

    private final int mState;

    Achievement(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }
}
