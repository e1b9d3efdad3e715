/*
 * Process-wide singleton that writes to Logcat under one fixed tag, so every message from the
 * analytics bridge can be filtered together. The class itself filters no level out.
 */
package j1;

import android.util.Log;

/** Logger of the analytics bridge. */
public class Logger {
    private static final Logger INSTANCE = new Logger();
    private static final String TAG = "AnalyticsBridge";

    public static Logger getLogger() {
        return INSTANCE;
    }

    /** Debug. */
    public void d(String msg) {
        Log.d(TAG, msg);
    }

    /** Verbose. */
    public void v(String msg) {
        Log.v(TAG, msg);
    }

    /** Warning. */
    public void w(String msg) {
        Log.w(TAG, msg);
    }
}
