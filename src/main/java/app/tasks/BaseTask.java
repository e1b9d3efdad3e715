/*
 * Holds what a subclass's background work needs: the per-window Config, the ids of the windows
 * whose views get the result, the input data, and a version. The windows set and the data object
 * are kept as given, not copied.
 */
package app.tasks;

import android.os.AsyncTask;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * A task that turns a window's data into a result string in the background and hands it out on the
 * UI thread to the views registered under the given window ids.
 */
public abstract class BaseTask extends AsyncTask<Object, Void, String> {
    protected final TaskCenter.Config config;
    protected final HashSet<String> windows;
    protected final JSONObject data;
    /**
     * Passed to each Receiver with the result, so a receiver can tell results of different runs
     * apart.
     */
    protected final long version;

    public BaseTask(TaskCenter.Config config, HashSet<String> windows, JSONObject data, long version) {
        this.config = config;
        this.windows = windows;
        this.data = data;
        this.version = version;
    }
}
