package tasks;

/**
 * Jobs run when the app comes to the foreground and when the install attribution arrives.
 */
public class AppTaskRunner {

    public static void runForegroundTasks() {
    }

    public static void runAttributionTasks() {
    }
}
