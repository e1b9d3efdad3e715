/*
 * String.valueOf turns a null msg into the text "null" before it reaches Log.
 */
package m6;

import android.util.Log;

/**
 * Debug log lines under a tag.
 */
public class AppLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
