/*
 * Drives in-app billing through the activity. Covers prices listed at start-up, owned items
 * consumed and credited, a failed purchase reported by dialog, items noticed from the
 * purchases-updated broadcast, and billing released on exit. A credited item appears as the game
 * line doneIntMessage 122 followed by the item's index in ITEM_CODE.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvolia.google.BillingStore;
import com.evvolia.google.IabBroadcastReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BillingTest extends GameTest {

    @Test
    public void startUpListsPricesAndConsumesAnOwnedItem() {
        BillingStore.setOwned(swipebrickking.ITEM_CODE[2]);
        start();
        // The prices read $0 to $7 because the setup prices ITEM_CODE[i] as "$" plus i, joined
        // with | in index order.
        assertTrue(ShadowGame.calls.contains("doneInappList $0|$1|$2|$3|$4|$5|$6|$7"));
        assertTrue(ShadowGame.calls.contains("doneIntMessage 122 2 0 0"));
        assertFalse(BillingStore.isOwned(swipebrickking.ITEM_CODE[2]));
    }

    @Test
    public void unpaidPurchaseShowsTheFailureAndGivesNothing() {
        start();
        // arg1 3 selects ITEM_CODE[3]. Without setPays(true) the purchase fails, so nothing is
        // credited.
        send(swipebrickking.MSG_CHARGE, 3, 0);
        assertEquals("Failed to purchase the item",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(ShadowGame.calls.contains("doneIntMessage 122 3 0 0"));
    }

    @Test
    public void paidPurchaseIsConsumedAndGiven() {
        start();
        BillingStore.setPays(true);
        send(swipebrickking.MSG_CHARGE, 3, 0);
        assertTrue(ShadowGame.calls.contains("doneIntMessage 122 3 0 0"));
        assertFalse(BillingStore.isOwned(swipebrickking.ITEM_CODE[3]));
    }

    @Test
    public void purchasesUpdatedBroadcastConsumesWhatWasBoughtSince() {
        start();
        BillingStore.setOwned(swipebrickking.ITEM_CODE[5]);
        act.sendBroadcast(new Intent(IabBroadcastReceiver.ACTION));
        // Two idle passes let both the broadcast and the work it queues run before the check.
        idle();
        idle();
        assertTrue(ShadowGame.calls.contains("doneIntMessage 122 5 0 0"));
    }

    @Test
    public void exitReleasesBilling() {
        start();
        send(swipebrickking.MSG_EXIT, 0, 0);
        // mHelper is static, so reading null here shows that exit released the billing helper.
        assertNull(swipebrickking.mHelper);
    }
}
