// Stand-in for the game's native (Cocos2d-x C++) side: records each done* call that reaches it, one line each.
package com.evvolia.swipebrick;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric runs these in place of swipebrickking's static methods with the same names and
 * parameters, so every call the activity makes into the game is appended to calls instead.
 */
@Implements(swipebrickking.class)
public class ShadowGame extends ShadowActivity {

    /**
     * Static, so it lives across tests until someone clears it; StartupTest clears it and Start
     * removes each line it prints. CopyOnWriteArrayList lets callbacks from the activity's
     * background work add while a test reads.
     */
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    @Implementation
    protected static void doneCountryCode(int nCode) {
        calls.add("doneCountryCode " + nCode);
    }

    @Implementation
    protected static void doneGooPlayEnemyNation(String field) {
        calls.add("doneGooPlayEnemyNation " + field);
    }

    @Implementation
    protected static void doneGooPlayNation(String field) {
        calls.add("doneGooPlayNation " + field);
    }

    @Implementation
    protected static void doneInappList(String field) {
        calls.add("doneInappList " + field);
    }

    @Implementation
    protected static void doneLangageCode(int nCode) {
        calls.add("doneLangageCode " + nCode);
    }

    @Implementation
    protected static void doneGooPlayMessage(byte[] field) {
        // Arrays.toString gives text such as "[1, 2, 3]" so the line compares as a string; a null
        // field makes clone throw NullPointerException.
        calls.add("doneGooPlayMessage " + Arrays.toString(field.clone()));
    }

    @Implementation
    protected static void doneGooPlayEnemyName(String field) {
        calls.add("doneGooPlayEnemyName " + field);
    }

    @Implementation
    protected static void doneIntMessage(byte kind, int msg1, int msg2, int msg3) {
        // Each value is printed in decimal, so kind 118 with 5, 0, 0 gives "doneIntMessage 118 5 0
        // 0", the line RewardTest awaits.
        calls.add("doneIntMessage " + kind + " " + msg1 + " " + msg2 + " " + msg3);
    }

    @Implementation
    protected static void doneEnemyBlockPos(String field) {
        calls.add("doneEnemyBlockPos " + field);
    }

    @Implementation
    protected static void doneAchievementList(String field) {
        calls.add("doneAchievementList " + field);
    }

    @Implementation
    protected static void doneVerCode(int nVer) {
        calls.add("doneVerCode " + nVer);
    }
}
