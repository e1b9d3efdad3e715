/*
 * Keeps process-wide values in static fields: the Application, a Context, a session token and an
 * enabled flag, each read and written through a plain getter and setter with no checks.
 */
package app.config;

import android.app.Application;
import android.content.Context;

public class AppState {

    /**
     * Defaults to false, and the other three fields to null, until their setters run.
     */
    private static boolean enabled;

    private static Application application;
    private static String sessionToken;
    private static Context context;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static void setSessionToken(String s) {
        sessionToken = s;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AppState.enabled = enabled;
    }

}
