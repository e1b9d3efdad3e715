/*
 * Runs the app's SDK and manager setup steps once, in a fixed order, guarded by a flag. init first
 * checks the context, then returns if the steps have already run. reset clears the flag, so the
 * next init runs every step again with the context it is given.
 */
package app.startup;

import android.content.Context;

import managers.AnalyticsManager;
import managers.ConfigLoader;
import managers.EventTracker;
import managers.SdkBootstrap;

import viewutil.BoundsJson;
import support.NullChecks;
import viewutil.ProcessUtils;
import support.SdkSetup;

// Runs the one-time initialization steps with the application context.
public class StartupModule {
    /**
     * Eager single instance; its only state is the initialized flag.
     */
    private static final StartupModule INSTANCE = new StartupModule();

    public static void init(Context context) {
        INSTANCE.initialize(context);
    }

    /** The next init runs every step again (after a sign-in). */
    public static void reset() {
        INSTANCE.setInitialized(false);
    }

    /**
     * null is rejected before the flag is consulted, so a null context throws even after
     * initialization has finished.
     */
    private boolean initialized; // makes init idempotent across multiple calls

    private void requireContext(Context context) {
        NullChecks.checkNotNull(context, "Application Context cannot be null");
    }

    void initialize(Context context) {
        requireContext(context);
        if (isInitialized()) return;
        // The flag is set before any step runs, so if a step throws, the app stays marked
        // initialized and a later call will not retry.
        setInitialized(true);

        // Every step gets the same context, and the steps run one after another on the caller's
        // thread in the order written here.
        SdkBootstrap.getInstance()
                .init(context);
        ConfigLoader.getInstance()
                .init(context);

        SdkSetup.init(context);

        BoundsJson
                .init(context);

        ProcessUtils
                .init(context);

        AnalyticsManager
                .getInstance()
                .init(context);

        EventTracker
                .getInstance()
                .init(context);
    }

    /**
     * The flag accessors are package-private, so only code in app.startup can read or force the
     * flag.
     */
    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean isInitialized() {
        return initialized;
    }
}
