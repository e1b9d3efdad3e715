package k1;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Turns each analytics event into a breadcrumb ("name" plus "parameters" as JSON) for the
 * registered breadcrumb handler; events before a handler is set are dropped.
 */
public class d_2 implements b_2, l1.b_2 {
    private volatile l1.a_2 handler;

    @Override
    public void a(l1.a_2 breadcrumbHandler) {
        this.handler = breadcrumbHandler;
    }

    @Override
    public void onEvent(String name, Bundle params) {
        l1.a_2 current = handler;
        if (current == null) {
            return;
        }
        try {
            JSONObject parameters = new JSONObject();
            for (String key : params.keySet()) {
                parameters.put(key, JSONObject.wrap(params.get(key)));
            }
            current.a(new JSONObject().put("name", name).put("parameters", parameters).toString());
        } catch (Exception e) {
            j1.f.f().k("Unable to serialize analytics event to breadcrumb.");
        }
    }
}
