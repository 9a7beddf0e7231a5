// Stand-in for the in-app billing helper's IabResult: success or failure of one operation.
package com.evvolia.google;

/**
 * Holds no response code or message, unlike the helper's IabResult.
 */
public class IabResult {
    private final boolean mSuccess;

    IabResult(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean isFailure() {
        return !mSuccess;
    }
}
