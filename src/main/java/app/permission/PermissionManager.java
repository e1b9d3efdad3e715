/*
 * Asks for runtime permissions through a one-shot launcher registered on the activity's
 * ActivityResultRegistry. The launcher is launched at once and unregisters itself when the result
 * comes. Each request gets a fresh key from a counter, so overlapping requests do not replace one
 * another.
 */
package app.permission;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permissions for a screen: answered at once when all are held, else asked through the
 * screen's ActivityResultRegistry (the screen must be a ComponentActivity).
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();
    private final AtomicInteger requests = new AtomicInteger();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void request(Activity activity, String[] permissions, final PermissionCallback callback) {
        // A one-slot array lets the result lambda reach the launcher, which exists only after
        // register returns.
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        // An activity that is not a ComponentActivity makes this cast throw ClassCastException.
        ActivityResultLauncher<String[]> l = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permission_request_" + requests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    // An empty result, as when the request is cancelled, counts as denied; e.g.
                    // {CAMERA=true, RECORD_AUDIO=false} also calls onDenied.
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                });
        launcher[0] = l;
        l.launch(permissions);
    }
}
