/*
 * Container for the task settings that BaseTask subclasses read.
 */
package app.tasks;

import org.json.JSONObject;

public class TaskCenter {

    /** Per-window task settings: the data last dispatched, for CheckedTask to compare with. */
    public static class Config {
        /**
         * volatile, so a value written on a background thread is seen by the next read on any
         * thread.
         */
        private volatile JSONObject lastData;

        public JSONObject getLastData() {
            return lastData;
        }

        public void setLastData(JSONObject lastData) {
            this.lastData = lastData;
        }
    }
}
