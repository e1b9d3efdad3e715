/*
 * A callback for the final result of a purchase flow, split into a success path and a failure
 * path.
 */
package callback;

/**
 * The outcome of a purchase: paid and verified, or an error code (a billing response code, or
 * e_* for the app's own steps) and a message.
 */
public interface PurchaseListener {
    void onSuccess();

    void onFail(String code, String msg);
}
