/*
 * Switches an activity window between resizing and panning when the keyboard opens.
 */
package utils;

import android.app.Activity;
import android.view.WindowManager;

public class KeyboardUtils {

    /**
     * true: the window resizes for the keyboard; false: it pans.
     */
    public static void setSoftInputAdjust(Activity activity, boolean resize) {
        // setSoftInputMode replaces the whole mode, so any earlier state flag, such as always
        // hidden, is cleared.
        activity.getWindow().setSoftInputMode(resize
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
