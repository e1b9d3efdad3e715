/*
 * Eager singleton holding only the application context derived from whatever context init
 * receives, so an Activity passed in is not retained. getContext returns null until init runs.
 */
package managers;

import android.content.Context;

/**
 * Start-up step of StartupModule: keeps the application context for later use.
 */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    private Context context;

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
