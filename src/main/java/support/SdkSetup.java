/*
 * Holds one static application context for later reads.
 */
package support;

import android.content.Context;

/**
 * Start-up step of StartupModule: keeps the application context for later use.
 */
public class SdkSetup {
    private static Context context;

    public static void init(Context ctx) {
        // The application context outlives activities, so keeping it does not hold on to an
        // activity; ctx must not be null.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
