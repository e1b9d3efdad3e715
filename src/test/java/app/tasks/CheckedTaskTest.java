/*
 * Checks how task results reach registered views. A CheckedTask passes data to its target windows
 * only when it differs from what was last sent, through onDataChanged. A SimpleTask always
 * delivers through onData. Two windows share one view but only w1 is targeted, so no w2 entry may
 * appear.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.view.ViewRef;
import app.window.WindowRegistry;

@RunWith(RobolectricTestRunner.class)
public class CheckedTaskTest {

    private static ViewRef.Receiver receiver(List<String> got, String window) {
        return new ViewRef.Receiver() {
            @Override
            public void onData(String data, long version) {
                got.add(window + " data " + data + " v" + version);
            }

            @Override
            public void onDataChanged(String data, long version) {
                got.add(window + " changed " + data + " v" + version);
            }
        };
    }

    private static void run(BaseTask task) {
        // Runnable::run does the background step on the calling thread, and draining the main
        // looper then runs whatever was posted, so the task has finished when this returns.
        task.executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkedTaskDispatchesOnlyChangesSimpleTaskAlways() throws Exception {
        List<String> got = new ArrayList<>();
        View view = new View(RuntimeEnvironment.getApplication());
        WindowRegistry.getInstance().register(new ViewRef(view, "w1", receiver(got, "w1")));
        WindowRegistry.getInstance().register(new ViewRef(view, "w2", receiver(got, "w2")));
        TaskCenter.Config config = new TaskCenter.Config();
        HashSet<String> windows = new HashSet<>(Collections.singletonList("w1"));

        run(new CheckedTask(config, windows, new JSONObject().put("k", 1), 1));
        // The same data under version 2 adds no entry, since it equals what version 1 already
        // sent.
        run(new CheckedTask(config, windows, new JSONObject().put("k", 1), 2));
        run(new SimpleTask(config, windows, new JSONObject().put("k", 1), 3));
        assertEquals(Arrays.asList("w1 changed {\"k\":1} v1", "w1 data {\"k\":1} v3"), got);
    }
}
