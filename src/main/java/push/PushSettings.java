/*
 * isPushEnabled reads the app-level switch through NotificationManagerCompat. openPushSettings
 * starts the system notification screen for this package, where the user changes that switch.
 */
package push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * The app's notification switch as the web pages read it, and the system page that changes it.
 */
public class PushSettings {
    public static boolean isPushEnabled(Context ctx) {
        return NotificationManagerCompat.from(ctx).areNotificationsEnabled();
    }

    public static void openPushSettings(Activity activity) {
        Intent i = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        i.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(i);
    }
}
