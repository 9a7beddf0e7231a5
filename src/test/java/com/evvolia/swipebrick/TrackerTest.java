/*
 * Checks the tracker and analytics wiring: IgawCommon starts and opens a session with the activity
 * and closes it on pause, the game-exit message turns tracking protection on, a deferred link
 * becomes a browsable ACTION_VIEW intent for its URL, and setAnalytics names the current Firebase
 * screen.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.igaworks.IgawCommon;

import org.junit.Test;

public class TrackerTest extends GameTest {

    @Test
    public void trackerSessionFollowsTheLifecycle() {
        start();
        assertTrue(IgawCommon.isStarted());
        assertTrue(IgawCommon.isSessionOpen());
        controller.pause();
        assertFalse(IgawCommon.isSessionOpen());
        send(swipebrickking.MSG_VIEW_GAMEEXIT, 0, 0);
        assertTrue(IgawCommon.isTrackingProtected());
    }

    @Test
    public void deferredLinkOpensAsBrowsableView() {
        start();
        IgawCommon.setDeferredLink("https://example.com/promo");
        idle();
        Intent link = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://example.com/promo", link.getDataString());
    }

    @Test
    public void analyticsScreenAndToken() {
        start();
        act.setAnalytics("stage_select");
        assertEquals("stage_select", FirebaseAnalytics.getInstance(act).getCurrentScreen());
        // Nothing is asserted here; the test passes as long as onTokenRefresh does not throw.
        act.onTokenRefresh();
    }
}
