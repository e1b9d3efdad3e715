/*
 * Success carries two strings, the video address first and the subtitle address second; failure
 * carries only a message.
 */
package callback;

/**
 * Result of an episode address request: the video and subtitle addresses.
 */
public interface SrtLoadListener {
    void onSuccess(String url, String srtUrl);

    void onError(String msg);
}
