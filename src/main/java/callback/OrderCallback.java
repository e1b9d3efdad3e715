/*
 * onSuccess gives the id to start the purchase with; onFail gives no id.
 */
package callback;

/**
 * The server's order id for a purchase about to start, or why there is none (may be null).
 */
public interface OrderCallback {
    void onSuccess(String orderId);

    void onFail(String msg);
}
