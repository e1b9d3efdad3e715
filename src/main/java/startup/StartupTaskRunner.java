package startup;

import android.content.Context;

/**
 * The startup tasks: run() as the splash hands over to the main screen, start() a few seconds
 * after the splash began. No task is registered in this code.
 */
public class StartupTaskRunner {

    public static void run(Context context) {
    }

    public static void start() {
    }
}
