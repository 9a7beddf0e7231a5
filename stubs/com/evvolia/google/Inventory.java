// Stand-in for the in-app billing helper's Inventory: owned purchases and sku details from one query.
package com.evvolia.google;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();
    final Map<String, SkuDetails> mDetails = new HashMap<String, SkuDetails>();

    public boolean hasPurchase(String sku) {
        return mPurchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return mDetails.get(sku);
    }
}
