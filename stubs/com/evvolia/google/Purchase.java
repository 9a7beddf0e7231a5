// Stand-in for the in-app billing helper's Purchase: one owned item.
package com.evvolia.google;

public class Purchase {
    private final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
