/*
 * Checks the intent the activity starts for each link message. Covers the help page chosen by
 * default locale, social and developer pages, the store review and more-games pages, the YouTube
 * channel in its app when installed, the share chooser, and the version reply. opened pops the
 * next started activity from Robolectric's record, so each check reads the intent of the message
 * sent just before.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class LinksTest extends GameTest {

    private Intent opened() {
        // Returns null once every started intent has been taken, so each send must be paired with
        // exactly one call.
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void toastShowsTheGameTextAndCancelsThePreviousOne() {
        start();
        // The text is set on the field directly because the toast message's arguments carry no
        // text.
        act.mStrToast = "first";
        send(swipebrickking.MSG_TOAST, 0, 0);
        Toast first = act.m_ToastMsg;
        act.mStrToast = "second";
        send(swipebrickking.MSG_TOAST, 0, 0);
        // Keeping the first Toast object shows that the second message cancelled it rather than
        // queuing behind it.
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksOpenTheirPages() {
        start();
        send(swipebrickking.MSG_HELP, 0, 0);
        assertEquals("https://support.example/hc/en-us", opened().getDataString());
        // The help page is chosen from the default locale at send time: English gives the en-us
        // page and Korean the ko page.
        Locale.setDefault(Locale.KOREAN);
        send(swipebrickking.MSG_HELP, 0, 0);
        assertEquals("https://support.example/hc/ko", opened().getDataString());
        send(swipebrickking.MSG_FACEBOOK_LINK, 0, 0);
        assertEquals("https://www.facebook.com/example-page", opened().getDataString());
        send(swipebrickking.MSG_RECOMMAND, 0, 0);
        assertEquals("https://play.google.com/store/apps/dev?id=Example+Developer", opened().getDataString());
        send(swipebrickking.MSG_GMOBIRIXLINK, 0, 0);
        assertEquals("https://play.google.com/store/apps/dev?id=Example+Developer", opened().getDataString());
        send(swipebrickking.MSG_REVIEW, 0, 0);
        assertEquals("market://details?id=com.evvolia.swipebrick", opened().getDataString());
        // mstrPid decides which product the more-games link opens.
        act.mstrPid = "com.example.other";
        send(swipebrickking.MSG_MOREGAMES, 0, 0);
        assertEquals("market://details?id=com.example.other", opened().getDataString());
        // m_nMarketKind is static. It is set back to 4 right after the send, and with kind 2 the
        // check only requires the URI to end with the product id.
        swipebrickking.m_nMarketKind = 2;
        send(swipebrickking.MSG_MOREGAMES, 0, 0);
        swipebrickking.m_nMarketKind = 4;
        assertTrue(opened().getDataString().endsWith("com.example.other"));
    }

    @Test
    public void youTubeOpensTheAppWhenInstalledElseTheBrowser() throws Exception {
        start();
        send(swipebrickking.MSG_YOUTUBE_LINK, 0, 0);
        Intent browser = opened();
        // With no YouTube app registered, the intent names no package, so any browser may take it.
        assertNull(browser.getPackage());
        assertEquals("https://www.youtube.com/user/example-channel", browser.getDataString());
        ComponentName app = new ComponentName("com.google.android.youtube", "com.google.android.youtube.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // An activity with a MAIN/LAUNCHER filter gives the package a launch intent, which the
        // activity then treats as installed.
        shadowOf(act.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(act.getPackageManager()).addIntentFilterForActivity(app, launcher);
        send(swipebrickking.MSG_YOUTUBE_LINK, 0, 0);
        assertEquals("com.google.android.youtube", opened().getPackage());
    }

    @Test
    public void shareCarriesTheAppNameAndStoreLink() {
        start();
        send(swipebrickking.MSG_SHARELINK, 0, 0);
        Intent chooser = opened();
        // The share intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("swipebrickking", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.evvolia.swipebrick"));
    }

    @Test
    public void versionIsTheManifestVersionCode() {
        start();
        send(swipebrickking.MSG_VER, 0, 0);
        // The reply carries the manifest versionCode, 1 in this build.
        assertTrue(ShadowGame.calls.contains("doneVerCode 1"));
    }
}
