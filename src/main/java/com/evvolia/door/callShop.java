/*
 * Builds ACTION_VIEW intents that open a product's page in one of four stores; the caller starts
 * them. For the two stores that have their own app, hasApp checks the store's package. If it is
 * present, the intent uses the app's URI scheme; otherwise it uses the store's mobile web page.
 */
package com.evvolia.door;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class callShop {

    private static final String SK_PACKAGE = "com.skt.skaf.A000Z00040";
    private static final String LG_PACKAGE = "com.lguplus.appstore";

    public static Intent shopProductGoogle(String pid) {
        return view("market://details?id=" + pid);
    }

    public static Intent shopProductSK(Activity act, String pid) {
        if (hasApp(act, SK_PACKAGE)) {
            return view("tstore://PRODUCT_VIEW/" + pid + "/0");
        }
        return view("http://m.tstore.co.kr/mobilepoc/apps/appsDetail.omp?prodId=" + pid);
    }

    public static Intent shopProductKT(String pid) {
        return view("http://market.olleh.com/details?appId=" + pid);
    }

    public static Intent shopProductLG(Activity act, String pid) {
        if (hasApp(act, LG_PACKAGE)) {
            return view("ozstore://STORE/PID=" + pid);
        }
        return view("http://www.uplusappmarket.com/app/detail?pid=" + pid);
    }

    /**
     * A package counts as present only if it has a launch intent. An installed store without a
     * launcher entry falls back to the web page.
     */
    private static boolean hasApp(Activity act, String pkg) {
        return act.getPackageManager().getLaunchIntentForPackage(pkg) != null;
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
}
