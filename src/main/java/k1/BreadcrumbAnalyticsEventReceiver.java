/*
 * Keeps the latest handler in a volatile field, so registration can come from any thread and
 * replaces the earlier handler. The event then becomes one JSON string, e.g.
 * {"name":"x","parameters":{"a":1}}.
 */
package k1;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Turns each analytics event into a breadcrumb ("name" plus "parameters" as JSON) for the
 * registered breadcrumb handler; events before a handler is set are dropped.
 */
public class BreadcrumbAnalyticsEventReceiver implements AnalyticsEventReceiver, l1.BreadcrumbSource {
    private volatile l1.BreadcrumbHandler handler;

    @Override
    public void registerBreadcrumbHandler(l1.BreadcrumbHandler breadcrumbHandler) {
        this.handler = breadcrumbHandler;
    }

    @Override
    public void onEvent(String name, Bundle params) {
        l1.BreadcrumbHandler current = handler;
        if (current == null) {
            return;
        }
        try {
            JSONObject parameters = new JSONObject();
            for (String key : params.keySet()) {
                // JSONObject.wrap converts Bundle values to JSON forms, e.g. arrays and
                // collections become JSONArray. A value it cannot wrap comes back null, and put
                // then leaves that key out.
                parameters.put(key, JSONObject.wrap(params.get(key)));
            }
            current.handleBreadcrumb(new JSONObject().put("name", name).put("parameters", parameters).toString());
        } catch (Exception e) {
            // Any failure lands here, including a null params: it is logged and the event dropped.
            j1.Logger.getLogger().w("Unable to serialize analytics event to breadcrumb.");
        }
    }
}
