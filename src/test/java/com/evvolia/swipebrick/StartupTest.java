/*
 * Checks what start-up and the lifecycle send to the game. The first three calls carry the nation,
 * country code and language code: "zz", 0, 0 by default, and "kr", 1, 9 for a Korean network with
 * simplified Chinese. Start-up also keeps the screen on and focuses the GL view; stop sends
 * msg(106) and destroy clears mHelper.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

public class StartupTest extends GameTest {

    @Test
    public void startUpTellsTheGameItsNationAndKeepsTheScreenOn() {
        start();
        assertEquals(Arrays.asList("doneGooPlayNation zz", "doneCountryCode 0", "doneLangageCode 0"),
                ShadowGame.calls.subList(0, 3));
        assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void knownCountryAndLanguageGetTheirCodes() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkCountryIso("kr");
        // Set before start() so the activity reads this locale during start-up.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        start();
        assertEquals(Arrays.asList("doneGooPlayNation kr", "doneCountryCode 1", "doneLangageCode 9"),
                ShadowGame.calls.subList(0, 3));
    }

    @Test
    public void lifecycleFocusesTheGameAndStopTellsItToExit() {
        start();
        assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
        // Drops the start-up calls so index 0 is the first thing stop sends.
        ShadowGame.calls.clear();
        controller.pause().stop();
        assertEquals(msg(106), ShadowGame.calls.get(0));
        controller.destroy();
        assertNull(swipebrickking.mHelper);
    }
}
