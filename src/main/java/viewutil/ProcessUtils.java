/*
 * Caches a process name in static state shared by all callers. Before Android P the lookup scans
 * running processes through the stored application context, so init must run before the first call
 * there; from P on the context is never read. Once a non-null name is found, it is returned from
 * then on.
 */
package viewutil;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Name of the current process (from Android P the platform's, before that looked up once in the
 * running processes through the context given to init).
 */
public class ProcessUtils {
    private static Context context;
    private static String processName;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static String getProcessName() {
        // A null result is not cached, so a lookup that found nothing is tried again on the next
        // call, for example when init had not run yet.
        if (processName != null) {
            return processName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        return processName;
    }
}
