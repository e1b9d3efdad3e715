/*
 * Shows toasts from a resource id or from text, at short or a given length. Each toast is posted
 * to the main handler, so callers may be on any thread.
 */
package toast;

import android.text.TextUtils;
import android.widget.Toast;

import app.config.AppState;
import handler.MainHandlerHolder;

/**
 * Toasts on the main thread with the application context; blank text shows nothing.
 */
public class ToastUtils {

    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void show(int resId, int duration) {
        // The resource id becomes text first, so an empty string resource shows nothing.
        show(AppState.getContext().getString(resId), duration);
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The posted lambda captures the text and the duration. The toast uses the application
        // context, so it needs no activity.
        MainHandlerHolder.post(() -> Toast.makeText(AppState.getContext(), msg, duration).show());
    }
}
