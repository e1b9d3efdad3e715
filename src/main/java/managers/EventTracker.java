/*
 * Eager singleton that keeps only the application context from init's argument, so no Activity is
 * retained. getContext returns null before init.
 */
package managers;

import android.content.Context;

/**
 * Start-up step of StartupModule: keeps the application context for later use.
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();
    private Context context;

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
