/*
 * Two small helpers: copying text to the clipboard, with a success flag, and telling whether an
 * activity can no longer be used.
 */
package util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class AppUtils {

    public static boolean copyToClipboard(Context context, String text) {
        // False means nothing was copied: the context or the text was null, or there was no
        // clipboard service.
        if (context == null || text == null) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        // The clip has a null label; empty text is still copied and returns true.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    public static boolean isActivityInvalid(Activity activity) {
        // A null activity counts as invalid.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
