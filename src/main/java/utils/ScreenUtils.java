/*
 * Helpers that read display metrics and system resources and change window and keyboard state.
 * Each works only on the context, activity or window passed in and keeps nothing between calls.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, the status bar and the soft keyboard.
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        // Looks the platform dimension up by name; if the system does not define it, the id is 0
        // and so is the result.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        // The width in pixels for the current configuration, so it changes when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The keyboard counts as showing when it covers more than a quarter of the window.
     */
    public static boolean isKeyboardShowing(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // A root 2000 px tall with visible.bottom at 1200 has 800 px hidden, more than 500, so the
        // keyboard counts as showing.
        int height = root.getHeight();
        // A root not yet laid out has height 0 and returns false.
        return height > 0 && height - visible.bottom > height / 4;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Without a focused view the decor view's token is used, so the call still targets
            // this window.
            imm.hideSoftInputFromWindow((focus != null ? focus : activity.getWindow().getDecorView()).getWindowToken(), 0);
        }
    }

    /**
     * Content under a transparent status bar.
     */
    public static void applyImmersive(Window window) {
        if (window == null) {
            return;
        }
        // The translucent flag would draw its own shade over the status bar colour. Clearing it,
        // and drawing the system bar backgrounds, lets the transparent colour set below take
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lays content out behind the status bar with stable insets; this replaces any UI
        // visibility flags set on the decor view before.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
