/*
 * Shares one Handler bound to the main looper, created when the class loads. Any thread can queue
 * work for the main thread through post.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler on the main looper.
 */
public class MainHandlerHolder {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
