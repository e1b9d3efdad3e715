// Stand-in for Google Play Billing: a legacy product (the stand-in never returns one).
package com.android.billingclient.api;

public final class SkuDetails {
    private SkuDetails() {}

    /**
     * Fixed values, not read from product JSON.
     */
    public String getSku() { return ""; }

    public String getType() { return ""; }

    public String getPrice() { return ""; }

    public String getPriceCurrencyCode() { return ""; }

    public long getPriceAmountMicros() { return 0; }
}
