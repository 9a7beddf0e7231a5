// The start: runs the activity as Android would, hands it the game's messages and prints what reaches the game
// and what the activity opens. mvn -q test -Dtest=Start [-Dmsgs=WHAT[:ARG1[:ARG2]],...] [-Dtoast=..] [-Dpid=..] [-Duuid=..]
package com.evvolia.swipebrick;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.games.PlayGamesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Counts the dialogs and toasts that settle has already printed, so each later call prints
     * only new ones.
     */
    private int mDialogs = 0;
    private int mToasts = 0;

    @Test
    public void start() throws Exception {
        ActivityController<swipebrickking> controller = Robolectric.buildActivity(swipebrickking.class);
        swipebrickking act = controller.get();
        // The ids are handed to PlayGamesService before create() so they are in place when the
        // activity starts up.
        PlayGamesService.setAchievementIds(act.getString(R.string.achievement_10_stars),
                act.getString(R.string.achievement_100_stars), act.getString(R.string.achievement_500_stars),
                act.getString(R.string.achievement_1000_stars), act.getString(R.string.achievement_1500_stars));
        controller.create().start().resume();
        settle(act);
        // The properties are applied only after the first settle, so start-up runs with the
        // activity's own values and only the messages below see the overrides.
        act.mStrToast = System.getProperty("toast", act.mStrToast);
        act.mstrPid = System.getProperty("pid", act.mstrPid);
        swipebrickking.mStrUUID = System.getProperty("uuid", swipebrickking.mStrUUID);
        // Each entry is WHAT[:ARG1[:ARG2]] with missing args as 0, e.g. "118:5" sends what 118,
        // arg1 5, arg2 0; an unset property gives one empty entry, which is skipped, and a
        // non-number makes parseInt throw.
        for (String m : System.getProperty("msgs", "").split(",")) {
            if (m.isEmpty()) {
                continue;
            }
            String[] p = m.split(":");
            System.out.println("> message " + m);
            act.mHandler.sendMessage(Message.obtain(act.mHandler, Integer.parseInt(p[0]),
                    p.length > 1 ? Integer.parseInt(p[1]) : 0, p.length > 2 ? Integer.parseInt(p[2]) : 0));
            settle(act);
        }
        // Tears the activity down and settles once more so what stop and destroy send to the game
        // is printed too.
        controller.pause().stop().destroy();
        settle(act);
    }

    // Lets the main looper and the activity's background work run, then prints what came of them.
    private void settle(swipebrickking act) throws InterruptedException {
        // Ten rounds of idle plus a 50 ms sleep give background work about half a second to post
        // back; the final idle runs what was posted during the last sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        while (!ShadowGame.calls.isEmpty()) {
            System.out.println("game: " + ShadowGame.calls.remove(0));
        }
        ShadowActivity.IntentForResult started;
        // Each started activity is printed with the intent wrapped in its EXTRA_INTENT, if any,
        // and its request code when that is 0 or more.
        while ((started = shadowOf(act).getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("activity: " + intent.toUri(0) + (inner != null ? " of " + inner.toUri(0) : "")
                    + (started.requestCode >= 0 ? " for result " + started.requestCode : ""));
        }
        for (; mDialogs < ShadowDialog.getShownDialogs().size(); mDialogs++) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(mDialogs);
            System.out.println("dialog: " + (dialog instanceof AlertDialog
                    ? shadowOf((AlertDialog) dialog).getMessage() : dialog.toString()));
        }
        // Only the latest toast's text is printed, so when two toasts show between settles both
        // are counted but only the second is printed.
        if (ShadowToast.shownToastCount() > mToasts) {
            mToasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
