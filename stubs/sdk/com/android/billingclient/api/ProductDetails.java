// Stand-in for Google Play Billing: a product on sale; a subscription has one offer of one phase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId, productType;
    private final OneTimePurchaseOfferDetails oneTime;
    private final List<SubscriptionOfferDetails> offers;

    ProductDetails(String productId, String productType, String formattedPrice, long micros, String currency) {
        this.productId = productId;
        this.productType = productType;
        PricingPhase phase = new PricingPhase(formattedPrice, micros, currency);
        boolean subs = BillingClient.ProductType.SUBS.equals(productType);
        this.oneTime = subs ? null : new OneTimePurchaseOfferDetails(phase);
        // A subscription always gets exactly one offer with one pricing phase; Play can return
        // several offers and phases.
        this.offers = subs ? Collections.singletonList(new SubscriptionOfferDetails(phase)) : null;
    }

    public String getProductId() { return productId; }

    public String getProductType() { return productType; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return oneTime; }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return offers; }

    public static final class OneTimePurchaseOfferDetails {
        private final PricingPhase price;

        OneTimePurchaseOfferDetails(PricingPhase price) { this.price = price; }

        public String getFormattedPrice() { return price.getFormattedPrice(); }

        public long getPriceAmountMicros() { return price.getPriceAmountMicros(); }

        public String getPriceCurrencyCode() { return price.getPriceCurrencyCode(); }
    }

    public static final class SubscriptionOfferDetails {
        private final PricingPhases phases;

        SubscriptionOfferDetails(PricingPhase phase) { this.phases = new PricingPhases(phase); }

        /**
         * Always the fixed token "offer", whereas Play gives each real offer its own token.
         */
        public String getOfferToken() { return "offer"; }

        public PricingPhases getPricingPhases() { return phases; }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(PricingPhase phase) { this.list = Collections.singletonList(phase); }

        public List<PricingPhase> getPricingPhaseList() { return list; }
    }

    public static final class PricingPhase {
        private final String formattedPrice, currency;
        private final long micros;

        PricingPhase(String formattedPrice, long micros, String currency) {
            this.formattedPrice = formattedPrice;
            this.micros = micros;
            this.currency = currency;
        }

        public String getFormattedPrice() { return formattedPrice; }

        public long getPriceAmountMicros() { return micros; }

        public String getPriceCurrencyCode() { return currency; }
    }
}
