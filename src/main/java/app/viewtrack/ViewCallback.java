/*
 * Each call gets a view found by the walk, along with the parent and useXPath that the walk was
 * given.
 */
package app.viewtrack;

import android.view.View;

import org.json.JSONObject;

/**
 * Visits one view found by a ViewInfoProvider walk; the provider is passed for its bounds and for
 * walking further down.
 */
public interface ViewCallback {
    void visit(View view, ViewInfoProvider provider, JSONObject parent, boolean useXPath);
}
