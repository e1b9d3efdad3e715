/*
 * Background task that turns its JSON payload into a string and, back on the UI thread, calls
 * onData on each registered view whose window id is in the task's window set. Unlike CheckedTask
 * it keeps no last payload, so every run dispatches.
 */
package app.tasks;

import java.util.HashSet;

import org.json.JSONObject;

import app.view.ViewRef;
import app.window.WindowRegistry;

public class SimpleTask extends BaseTask {// 简单任务

    /*
     传递参数
     */
    public SimpleTask(TaskCenter.Config config, HashSet<String> windows, JSONObject data, long version) {
        super(config, windows, data, version);
    }

    /*
     分发结果
     */
    private void dispatchResult(String result) {
        // With no registry instance nothing is delivered and no error is raised.
        WindowRegistry registry = WindowRegistry.getInstance();
        if (registry != null) {
            for (ViewRef ref : registry.getViewRefs()) {
                if (windows.contains(ref.getWindowId())) {
                    ref.getReceiver().onData(result, version);
                }
            }
        }
    }

    /*
     在UI线程执行
     */
    @Override
    protected void onPostExecute(String result) {

        dispatchResult(result);

        super.onPostExecute(result);
    }

    /*
     在子线程执行
     */
    @Override
    protected String doInBackground(Object... params) {

        return data.toString();
    }
}
