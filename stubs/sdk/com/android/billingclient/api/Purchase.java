// Stand-in for Google Play Billing: a purchase, with the short member names the app calls:
// d() its products, f() its token, c() its package, h() whether Play has it acknowledged.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Built from separate fields, unlike the library's Purchase, which parses purchase JSON and a
 * signature; d() always holds exactly one product.
 */
public final class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    final String type;
    private final String productId, token, orderId, packageName;
    private final int state;
    private final boolean acknowledged;

    /** type is BillingClient.ProductType's; state is PurchaseState's. */
    public Purchase(String type, String productId, String token, String orderId, String packageName,
                    int state, boolean acknowledged) {
        this.type = type;
        this.productId = productId;
        this.token = token;
        this.orderId = orderId;
        this.packageName = packageName;
        this.state = state;
        this.acknowledged = acknowledged;
    }

    public int getPurchaseState() { return state; }

    public String getOrderId() { return orderId; }

    public List<String> d() { return Collections.singletonList(productId); }

    public String f() { return token; }

    public String c() { return packageName; }

    public boolean h() { return acknowledged; }
}
