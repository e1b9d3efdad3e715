/*
 * Reads the url from arg.params.url and the form fields from the nested arg.params.params. It
 * flattens those fields into a string map, posts them, and relays success or failure to the page's
 * CompletionHandler.
 */
package nativebridge;

import com.ixvitia.business.nativeh5.dsbridge.CompletionHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jalvovia.HttpClient;
import net.jalvovia.StringCallback;

/**
 * A request a web page has the app make (params {url, params}), posted through the app's HTTP
 * transport with its common parameters; the page gets the server's answer, or fail.
 */
public class NativeRequest {
    public static void handle(JSONObject arg, final CompletionHandler handler) {
        JSONObject params = arg.optJSONObject("params");
        // A missing params object or an empty url fails at once with the message "url", and no
        // request is sent.
        if (params == null || params.optString("url").isEmpty()) {
            handler.fail("url");
            return;
        }
        Map<String, String> form = new HashMap<>();
        JSONObject body = params.optJSONObject("params");
        if (body != null) {
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns every value into text, e.g. {"page":2,"vip":true} posts page=2
                // and vip=true, and a nested object is sent as its JSON text.
                form.put(key, body.optString(key));
            }
        }
        HttpClient.postForm(params.optString("url"), form, new StringCallback() {
            @Override
            public void onSuccess(String data) {
                handler.complete(data);
            }

            @Override
            public void onFailure(String message) {
                handler.fail(message);
            }
        });
    }
}
