// Stand-in for Google Play Billing's client (the billing service can't be had): it connects at
// once and answers from BillingStandIn. A purchase flow answers "user cancelled" unless a test
// set up the next purchase there.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() { return this; }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even with no listener set; the real Builder throws IllegalArgumentException then.
         */
        public BillingClient build() { return new BillingClient(listener); }
    }

    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public void startConnection(BillingClientStateListener l) {
        // Always connects with OK after a main-thread post; the real client binds to the Play
        // service, can fail, and calls onBillingServiceDisconnected, which this stub never does.
        BillingStandIn.post(() -> {
            connected = true;
            l.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() { connected = false; }

    private BillingResult state() {
        return new BillingResult(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        BillingResult r = state();
        List<ProductDetails> out = new ArrayList<>();
        if (connected) {
            for (QueryProductDetailsParams.Product p : params.products) {
                ProductDetails d = BillingStandIn.products.get(p.productId);
                if (d != null && d.getProductType().equals(p.productType)) out.add(d);
            }
        }
        BillingStandIn.post(() -> l.onProductDetailsResponse(r, out));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        // Always FEATURE_NOT_SUPPORTED with a null list, whereas the real client runs the query.
        BillingResult r = new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED);
        BillingStandIn.post(() -> l.onSkuDetailsResponse(r, null));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        BillingResult r = state();
        List<Purchase> out = new ArrayList<>();
        if (connected) {
            for (Purchase p : BillingStandIn.owned) if (p.type.equals(params.productType)) out.add(p);
        }
        BillingStandIn.post(() -> l.onQueryPurchasesResponse(r, out));
    }

    /** Opens the (absent) purchase screen; its outcome reaches the listener afterwards. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return state();
        Purchase paid = BillingStandIn.nextPurchase;
        BillingStandIn.nextPurchase = null;
        BillingStandIn.post(() -> {
            if (paid == null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else {
                List<Purchase> list = new ArrayList<>();
                list.add(paid);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), list);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }
}
