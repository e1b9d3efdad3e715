package util;

import android.content.res.Resources;

/**
 * Despite its name, only converts dp to pixels with the system display density.
 */
public class BillingHelper {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
