// Stand-in for the in-app billing helper: talks to BillingStore, one async operation at a time, answers on the main looper.
package com.evvolia.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class IabHelper {
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mSetupDone = false;
    private boolean mDisposed = false;
    private String mAsyncOperation = null;

    public IabHelper(Context context, String gameId, String freeOrCharge) {
    }

    /**
     * Does nothing here, whereas the real helper switches its debug logging on or off.
     */
    public void enableDebugLogging(boolean enable) {
    }

    /**
     * Setup reports success on the next main-looper turn without binding to the Play Store's
     * billing service, which the real helper does before it answers.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        check();
        answer(false, () -> {
            mSetupDone = true;
            listener.onIabSetupFinished(new IabResult(true));
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryAsync(true, null, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
            final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        startAsync("refresh inventory");
        final Inventory inv = BillingStore.query(querySkuDetails, moreItemSkus);
        answer(true, () -> listener.onQueryInventoryFinished(new IabResult(true), inv));
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        startAsync("consume");
        final boolean consumed = BillingStore.consume(purchase.getSku());
        answer(true, () -> listener.onConsumeFinished(purchase, new IabResult(consumed)));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener) {
        try {
            startAsync("launchPurchaseFlow");
        } catch (IabAsyncInProgressException e) {
            answer(false, () -> listener.onIabPurchaseFinished(new IabResult(false), null));
            return;
        }
        // No purchase screen is opened; BillingStore settles the purchase at once, whereas the
        // real helper starts the store's buy activity and finishes through handleActivityResult.
        final Purchase purchase = BillingStore.buy(sku) ? new Purchase(sku) : null;
        answer(true, () -> listener.onIabPurchaseFinished(new IabResult(purchase != null), purchase));
    }

    // The purchase answers through the main looper, so no activity result is ever awaited.
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        check();
        return false;
    }

    // Pending answers are dropped.
    public void dispose() throws IabAsyncInProgressException {
        check();
        mDisposed = true;
    }

    private void check() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed");
        }
    }

    private void startAsync(String operation) throws IabAsyncInProgressException {
        check();
        if (!mSetupDone) {
            throw new IllegalStateException("IabHelper is not set up");
        }
        if (mAsyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start " + operation + " because " + mAsyncOperation + " is in progress");
        }
        mAsyncOperation = operation;
    }

    private void answer(final boolean endsAsync, final Runnable call) {
        mHandler.post(() -> {
            if (endsAsync) {
                mAsyncOperation = null;
            }
            if (!mDisposed) {
                call.run();
            }
        });
    }
}
