package app.common;

import android.content.Context;

import com.ixvitia.business.R;

public class AppFlags {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AppFlags.enabled = enabled;
    }

    public static String getAppName(Context context) {
        if (context == null) return null;
        return context.getString(R.string.app_name);
    }
}
