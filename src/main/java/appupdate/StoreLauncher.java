/*
 * Opens the store page for a package, trying the market scheme first and then the https page.
 */
package appupdate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands the update on to the store: the store app's page of the given package, else the same
 * page on the web.
 */
public class StoreLauncher {

    public static void openAppPage(Context context, String pkg) {
        try {
            open(context, "market://details?id=" + pkg);
        } catch (ActivityNotFoundException e) {
            open(context, "https://play.google.com/store/apps/details?id=" + pkg);
        }
    }

    private static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
