/*
 * Keeps a process-wide first-open flag in a static field, and reads the app name resource from a
 * Context the caller supplies.
 */
package app.common;

import android.content.Context;

import com.ixvitia.business.R;

public class AppFlags {
    private static boolean firstOpen = false;

    public static boolean isFirstOpen() {
        return firstOpen;
    }

    public static void setFirstOpen(boolean firstOpen) {
        AppFlags.firstOpen = firstOpen;
    }

    public static String getAppName(Context context) {
        // A missing Context yields null instead of an exception.
        if (context == null) return null;
        return context.getString(R.string.app_name);
    }
}
