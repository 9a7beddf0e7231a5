/*
 * Checks Play Games sign-in, leaderboards and achievements through the activity's messages, with
 * five achievement ids set in index order before each test. Sign-in and sign-out are reported as
 * msg(112, 1) and msg(112, 0). Achievements are reported as a |-joined flag per id. Screens open
 * as activities started for result with the activity's request codes.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.PlayGamesService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class PlayGamesTest extends GameTest {

    /**
     * Index i sent with MSG_ACHIEVEMENTS_RECODE unlocks ACHIEVEMENTS[i].
     */
    private static final String[] ACHIEVEMENTS = {"achievement_10_stars", "achievement_100_stars",
            "achievement_500_stars", "achievement_1000_stars", "achievement_1500_stars"};

    @Before
    public void achievements() {
        PlayGamesService.setAchievementIds(ACHIEVEMENTS);
    }

    @Test
    public void signInAndOutTellTheGame() {
        start();
        send(swipebrickking.MSG_GOOLOGIN, 0, 0);
        idle();
        assertTrue(ShadowGame.calls.contains(msg(112, 1)));
        // All flags read 1 on the first sign-in and 0 after all five are unlocked, so a 1 marks an
        // achievement still locked.
        assertTrue(ShadowGame.calls.contains("doneAchievementList 1|1|1|1|1"));
        send(swipebrickking.MSG_GOOLOGOUT, 0, 0);
        // Sign-out's report must be the very last call.
        assertEquals(msg(112, 0), ShadowGame.calls.get(ShadowGame.calls.size() - 1));
        assertFalse(act.isSignedIn());
    }

    @Test
    public void refusedSignInTellsTheGame() {
        PlayGamesService.setRefuseSignIn(true);
        start();
        send(swipebrickking.MSG_GOOLOGIN, 0, 0);
        assertTrue(ShadowGame.calls.contains(msg(112, 0)));
        assertFalse(act.isSignedIn());
        send(swipebrickking.MSG_LEADERBOARD_VIEW, 0, 0);
        // After a refused sign-in, asking for leaderboards leaves the latest dialog not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bestScoresStandOnTheirBoards() {
        start();
        send(swipebrickking.MSG_GOOLOGIN, 0, 0);
        send(swipebrickking.MSG_LEADERRECORD_STAGETOTALSTAR, 120, 0);
        // Sending 50 after 120 leaves 120 on the board, so a board keeps the best score.
        send(swipebrickking.MSG_LEADERRECORD_STAGETOTALSTAR, 50, 0);
        send(swipebrickking.MSG_LEADERRECORD_11BLOCKBESTSCORE, 300, 0);
        send(swipebrickking.MSG_LEADERRECORD_MULTIWINCOUNT, 7, 0);
        assertEquals(120, PlayGamesService.getScore("leaderboard_starclear_ranking", "me"));
        assertEquals(300, PlayGamesService.getScore("leaderboard_11classic_ranking", "me"));
        assertEquals(7, PlayGamesService.getScore("leaderboard_multiplayer_ranking", "me"));
    }

    @Test
    public void achievementsUnlockByIndexAndShowOnNextSignIn() {
        start();
        send(swipebrickking.MSG_GOOLOGIN, 0, 0);
        for (int i = 0; i < ACHIEVEMENTS.length; i++) {
            // Each unlock touches only its own index, and the next id stays locked.
            send(swipebrickking.MSG_ACHIEVEMENTS_RECODE, i, 0);
            assertTrue(PlayGamesService.isUnlocked("me", ACHIEVEMENTS[i]));
            if (i + 1 < ACHIEVEMENTS.length) {
                assertFalse(PlayGamesService.isUnlocked("me", ACHIEVEMENTS[i + 1]));
            }
        }
        send(swipebrickking.MSG_GOOLOGOUT, 0, 0);
        send(swipebrickking.MSG_GOOLOGIN, 0, 0);
        assertTrue(ShadowGame.calls.contains("doneAchievementList 0|0|0|0|0"));
    }

    @Test
    public void sendAchievementReportsOnlyWhenItUnlocks() {
        start();
        send(swipebrickking.MSG_GOOLOGIN, 0, 0);
        // sendAchievement(3, id) reports msg(120, 3) when it unlocks the id. Calling it again for
        // the same id gives no game call.
        act.sendAchievement(3, ACHIEVEMENTS[2]);
        idle();
        assertTrue(ShadowGame.calls.contains(msg(120, 3)));
        ShadowGame.calls.clear();
        act.sendAchievement(3, ACHIEVEMENTS[2]);
        idle();
        assertTrue(ShadowGame.calls.isEmpty());
    }

    @Test
    public void screensOpenAfterSigningInFirst() {
        start();
        // Asking for leaderboards while signed out signs in first, then opens the screen.
        send(swipebrickking.MSG_LEADERBOARD_VIEW, 0, 0);
        assertTrue(act.isSignedIn());
        ShadowActivity.IntentForResult leaderboards = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(swipebrickking.RE_LEADERBOARD, leaderboards.requestCode);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", leaderboards.intent.getAction());
        send(swipebrickking.MSG_ACHIEVEMENTS_VIEW, 0, 0);
        ShadowActivity.IntentForResult achievements = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(swipebrickking.RE_ACHIEVEMENTS, achievements.requestCode);
        // Exactly two screens were started, and nothing else is queued.
        assertNull(shadowOf(act).getNextStartedActivityForResult());
    }
}
