/*
 * Builds a bounds JSONObject, adds a process name to it, and compares two such objects by their
 * text.
 */
package viewutil;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON of view bounds ("x", "y", "width", "height"), the process they belong to, and a
 * comparison of two such JSON values.
 */
public class BoundsJson {

    /** Start-up step of StartupModule: the bounds JSON keeps nothing from the context. */
    public static void init(Context ctx) {
    }

    public static JSONObject createBounds(int x, int y, int width, int height) {
        JSONObject bounds = new JSONObject();
        try {
            // put with an int value throws only for a null key, which these literal keys rule out.
            bounds.put("x", x).put("y", y).put("width", width).put("height", height);
        } catch (JSONException ignore) {
        }
        return bounds;
    }

    public static void putProcessInfo(JSONObject bounds, String processName) {
        try {
            // A null processName removes the "process" key instead of storing a null.
            bounds.put("process", processName);
        } catch (JSONException ignore) {
        }
    }

    /** Same when both are null or both hold the same JSON text. */
    public static boolean isSame(JSONObject a, JSONObject b) {
        if (a == null || b == null) {
            return a == b;
        }
        // Comparing text depends on key order, so the same keys put in a different order can print
        // differently and compare as not the same.
        return a.toString().equals(b.toString());
    }
}
