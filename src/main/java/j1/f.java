package j1;

import android.util.Log;

/** Logger of the analytics bridge. */
public class f {
    private static final f INSTANCE = new f();
    private static final String TAG = "AnalyticsBridge";

    public static f f() {
        return INSTANCE;
    }

    /** Debug. */
    public void b(String msg) {
        Log.d(TAG, msg);
    }

    /** Verbose. */
    public void i(String msg) {
        Log.v(TAG, msg);
    }

    /** Warning. */
    public void k(String msg) {
        Log.w(TAG, msg);
    }
}
