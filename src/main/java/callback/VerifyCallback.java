/*
 * A callback for a receipt check; success also hands back the order id and product id the server
 * returned.
 */
package callback;

/**
 * The server's receipt check: verified (isTrial is the server's env flag "1"), or why not (may be
 * null).
 */
public interface VerifyCallback {
    void onSuccess(boolean isTrial, String purchaseOrderId, String productId);

    void onFail(String errorMsg);
}
