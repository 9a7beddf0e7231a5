// Stand-in for the Play Store's billing side: catalogue, owned items and whether purchases are paid.
package com.evvolia.google;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingStore {
    static final Map<String, String> mPrices = new HashMap<String, String>();
    static final Set<String> mOwned = new HashSet<String>();
    static boolean mPays = false;

    public static synchronized void reset() {
        mPrices.clear();
        mOwned.clear();
        mPays = false;
    }

    public static synchronized void setPrice(String sku, String price) {
        mPrices.put(sku, price);
    }

    public static synchronized void setOwned(String sku) {
        mOwned.add(sku);
    }

    public static synchronized void setPays(boolean pays) {
        mPays = pays;
    }

    public static synchronized boolean isOwned(String sku) {
        return mOwned.contains(sku);
    }

    static synchronized boolean buy(String sku) {
        if (!mPays || !mPrices.containsKey(sku) || mOwned.contains(sku)) {
            return false;
        }
        mOwned.add(sku);
        return true;
    }

    static synchronized boolean consume(String sku) {
        return mOwned.remove(sku);
    }

    static synchronized Inventory query(boolean details, List<String> skus) {
        Inventory inv = new Inventory();
        Set<String> asked = new HashSet<String>(mOwned);
        if (skus != null) {
            asked.addAll(skus);
        }
        for (String sku : mOwned) {
            inv.mPurchases.put(sku, new Purchase(sku));
        }
        for (String sku : asked) {
            if (details && mPrices.containsKey(sku)) {
                inv.mDetails.put(sku, new SkuDetails(mPrices.get(sku)));
            }
        }
        return inv;
    }
}
