/*
 * Eager singleton that keeps only the application context from init's argument, so no Activity is
 * retained. getContext returns null before init.
 */
package managers;

import android.content.Context;

/**
 * Start-up step of StartupModule: keeps the application context for later use.
 */
public class ConfigLoader {
    private static final ConfigLoader INSTANCE = new ConfigLoader();
    private Context context;

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
