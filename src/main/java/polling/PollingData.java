/*
 * A public static field that stays null until some code assigns it.
 */
package polling;

import org.json.JSONObject;

/**
 * The last polling config answer, as the web pages ask for it (JsApi.getPollingDataAsync).
 */
public class PollingData {
    public static JSONObject data;
}
