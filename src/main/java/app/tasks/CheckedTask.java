/*
 * Background task that forwards a JSON payload to registered views only when it differs from the
 * last payload held in the shared config. doInBackground compares against that payload and then
 * replaces it off the UI thread; onPostExecute then calls onDataChanged on each view whose window
 * id is in the task's window set.
 */
package app.tasks;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

import viewutil.BoundsJson;
import app.view.ViewRef;
import app.window.WindowRegistry;

public class CheckedTask extends BaseTask {// 检查任务

    /*
     传递参数
     */
    public CheckedTask(TaskCenter.Config config, HashSet<String> windows, JSONObject data, long version) {
        super(config, windows, data, version);
    }

    /*
     分发结果
     */
    private void dispatchResult(String result) {
        WindowRegistry registry = WindowRegistry.getInstance();
        if (registry != null) {
            for (ViewRef ref : registry.getViewRefs()) {
                if (windows.contains(ref.getWindowId())) {
                    ref.getReceiver().onDataChanged(result, version);
                }
            }
        }
    }

    /*
     在UI线程执行
     */
    @Override
    protected void onPostExecute(String result) {

        // A null result from an unchanged payload, or an empty string, skips dispatch entirely.
        if (!TextUtils.isEmpty(result)) {
            dispatchResult(result);
        }

        super.onPostExecute(result);
    }

    /*
     在子线程执行
     */
    @Override
    protected String doInBackground(Object... params) {

        if (BoundsJson.isSame(data, config.getLastData())) {
            return null;
        }

        config.setLastData(data);
        return data.toString();
    }
}
