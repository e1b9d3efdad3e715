/*
 * A callback with two outcomes: success carries the built BillingFlowParams, and failure carries a
 * code and a message.
 */
package callback;

import com.android.billingclient.api.BillingFlowParams;

/**
 * The billing flow parameters for one product, or an error code and message.
 */
public interface ProductParamsCallback {
    void onParamsReady(BillingFlowParams billingFlowParams);

    void onFail(String errorCode, String msg);
}
