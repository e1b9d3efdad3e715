/*
 * onRetry carries no details, since it covers both nothing to verify and no connection.
 */
package callback;

/**
 * The outcome of verifying the owned purchases: all verified, one failed, or nothing to verify
 * (or no connection), which is onRetry.
 */
public interface ConsumeListener {
    void onSuccess();

    void onFail(String code, String msg);

    void onRetry();
}
