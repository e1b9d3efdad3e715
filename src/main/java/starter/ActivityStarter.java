/*
 * Starts an activity by its class from any Context, with optional extras.
 */
package starter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityStarter {

    public static void start(Context context, Class<?> clazz) {
        start(context, clazz, null);
    }

    /**
     * From a non-activity context the activity starts in a new task.
     */
    public static void start(Context context, Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        // A null bundle adds no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Android refuses to start an activity from a non-activity context, such as the
        // application context, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
