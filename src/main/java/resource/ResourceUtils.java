/*
 * Every method reads AppState.getContext() at call time, so it works only after that context has
 * been set. formatString hands args to the formatting variant of getString.
 */
package resource;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.config.AppState;

/**
 * Resources read through the application context held by AppState.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return AppState.getContext().getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return AppState.getContext().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppState.getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppState.getContext(), resId);
    }
}
