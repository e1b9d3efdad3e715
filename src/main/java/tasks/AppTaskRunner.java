/*
 * Coming to the foreground starts a visitor sign-in request, with a null argument, on every call.
 */
package tasks;

import login.VisitorLogin;

/**
 * Jobs run when the app comes to the foreground and when the install attribution arrives.
 */
public class AppTaskRunner {

    public static void runForegroundTasks() {
        new VisitorLogin().requestVisitorLogin(null);
    }

    public static void runAttributionTasks() {
    }
}
