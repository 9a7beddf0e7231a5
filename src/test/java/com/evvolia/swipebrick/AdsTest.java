/*
 * Starts the game activity under Robolectric and drives it through its message handler. Checks
 * that the banner and middle ad views change visibility, that a full-screen request leads to one
 * show, and that pause, resume and exit reach both ad views. The views are found by position in
 * the content view rather than by id.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

public class AdsTest extends GameTest {

    // The ad views lie over the game in the activity's content: the banner first, then the middle ad.
    private AdView ad(int index) {
        ViewGroup content = act.findViewById(android.R.id.content);
        // Takes the content's last child, the overlay layer, then the ad view at the given index
        // inside it.
        return (AdView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(index);
    }

    @Test
    public void bannerAndMiddleAdShowAndHide() {
        start();
        AdView banner = ad(0);
        AdView middle = ad(1);
        assertEquals(AdSize.MEDIUM_RECTANGLE, middle.getAdSize());
        send(swipebrickking.MSG_SHOWAD, 0, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        send(swipebrickking.MSG_HIDEAD, 0, 0);
        assertEquals(View.GONE, banner.getVisibility());
        send(swipebrickking.MSG_SHOWAD, 0, 0);
        send(swipebrickking.MSG_SHOWMIDAD, 0, 0);
        assertEquals(View.VISIBLE, middle.getVisibility());
        // The middle-ad message leaves the banner GONE even right after MSG_SHOWAD, because
        // visibility is set for both views at once.
        assertEquals(View.GONE, banner.getVisibility());
        send(swipebrickking.MSG_HIDEMIDAD, 0, 0);
        assertEquals(View.GONE, middle.getVisibility());
    }

    @Test
    public void fullAdShowsOnceLoaded() {
        start();
        send(swipebrickking.MSG_FULLAD, 0, 0);
        // Exactly one show after the looper idles means the request was honoured once, whether the
        // ad had already loaded or loaded afterwards.
        assertEquals(1, InterstitialAd.getLast().getShownCount());
    }

    @Test
    public void lifecycleAndExitReachTheAdViews() {
        start();
        controller.pause();
        // idle runs the posted runnables, so pause has reached the views before the check.
        idle();
        assertTrue(ad(0).isPaused() && ad(1).isPaused());
        controller.resume();
        idle();
        assertFalse(ad(0).isPaused() || ad(1).isPaused());
        send(swipebrickking.MSG_EXIT, 0, 0);
        assertTrue(ad(0).isDestroyed() && ad(1).isDestroyed());
    }
}
