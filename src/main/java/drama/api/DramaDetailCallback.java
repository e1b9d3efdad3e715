/*
 * onSuccess has no arguments, while onError gives only a message.
 */
package drama.api;

/**
 * Result of a drama detail request, which fills the DramaInfo it was given.
 */
public interface DramaDetailCallback {
    void onSuccess();

    void onError(String msg);
}
