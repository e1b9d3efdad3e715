// Stand-in for the Play Store behind the billing stand-in: what it sells, what the user owns and
// the purchase the next flow makes. All empty by default (nothing is paid); only tests set them.
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingStandIn {
    static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    static final List<Purchase> owned = new ArrayList<>();
    static Purchase nextPurchase;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BillingStandIn() {}

    static void post(Runnable r) { MAIN.post(r); }

    /** A product on sale, priced in micros of the currency (1990000 is 1.99). */
    public static void sell(String productId, String type, String formattedPrice, long micros, String currency) {
        products.put(productId, new ProductDetails(productId, type, formattedPrice, micros, currency));
    }

    /** What the user already bought and Play still reports as owned. */
    public static void own(Purchase purchase) { owned.add(purchase); }

    /** The next purchase flow ends paid with this purchase (once). */
    public static void payNext(Purchase purchase) { nextPurchase = purchase; }

    public static void reset() {
        products.clear();
        owned.clear();
        nextPurchase = null;
    }
}
