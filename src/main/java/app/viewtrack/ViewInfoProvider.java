/*
 * walk starts from a window's decor view; its caller supplies the parent JSON and the needLocation
 * and useXPath flags.
 */
package app.viewtrack;

import android.view.View;

import org.json.JSONObject;

/**
 * Gives the bounds of a view and walks a window's views, handing each to a ViewCallback.
 */
public interface ViewInfoProvider {
    JSONObject getViewBounds(View view);

    void walk(View mainWindowDecorView, JSONObject parent, ViewCallback viewCallback, boolean needLocation, boolean useXPath);
}
