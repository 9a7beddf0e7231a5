package com.evvolia.swipebrick;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.evvolia.google.BillingStore;
import com.google.android.gms.games.PlayGamesService;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.igaworks.IgawCommon;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Runs the activity as Android starts it, with the stand-ins cleared, and hands it the game's messages.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected ActivityController<swipebrickking> controller;
    protected swipebrickking act;

    @Before
    public void clearStandIns() {
        ShadowGame.calls.clear();
        PlayGamesService.reset();
        RealTimeMultiplayer.reset();
        BillingStore.reset();
        // Item i costs "$i", which BillingTest's expected price list relies on.
        for (int i = 0; i < swipebrickking.ITEM_CODE.length; i++) {
            BillingStore.setPrice(swipebrickking.ITEM_CODE[i], "$" + i);
        }
        IgawCommon.reset();
        // waitDialog is static and would otherwise carry over from an earlier test in the same
        // JVM.
        swipebrickking.waitDialog = null;
    }

    protected swipebrickking start() {
        // setup() takes the activity from create through resume, and idle then runs what those
        // steps posted.
        controller = Robolectric.buildActivity(swipebrickking.class).setup();
        act = controller.get();
        idle();
        return act;
    }

    protected void send(int what, int arg1, int arg2) {
        // Delivered through the activity's own handler like a game message. idle handles it before
        // send returns, so asserts see its effect.
        act.mHandler.sendMessage(Message.obtain(act.mHandler, what, arg1, arg2, null));
        idle();
    }

    // The line the game records for doneGooPlayMessage with these first bytes (the rest of the 13 zero).
    protected static String msg(int... bytes) {
        // Bytes are cast, so 200 becomes -56, and more bytes than MESSAGE_LEN throws. msg(112, 1)
        // gives "doneGooPlayMessage [112, 1, 0, …]".
        byte[] field = new byte[swipebrickking.MESSAGE_LEN];
        for (int i = 0; i < bytes.length; i++) {
            field[i] = (byte) bytes[i];
        }
        return "doneGooPlayMessage " + java.util.Arrays.toString(field);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Waits for a call that the activity's background work makes, running the main looper meanwhile.
    protected void await(String call) throws InterruptedException {
        // 100 tries 50 ms apart, about 5 s, before failing with the calls seen.
        for (int i = 0; i < 100; i++) {
            idle();
            if (ShadowGame.calls.contains(call)) {
                return;
            }
            Thread.sleep(50);
        }
        fail("no " + call + " in " + ShadowGame.calls);
    }
}
