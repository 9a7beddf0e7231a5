// Stand-in for the in-app billing helper's SkuDetails: the store's price of an item.
package com.evvolia.google;

public class SkuDetails {
    private final String mPrice;

    SkuDetails(String price) {
        mPrice = price;
    }

    public String getPrice() {
        return mPrice;
    }
}
