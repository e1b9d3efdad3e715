/*
 * Gathers the distinct visible root views of the windows in WindowRegistry, orders them by
 * ascending z and visits each with the wrapped provider. The decor view and needLocation arguments
 * are ignored. Bounds from this provider are all zeros, tagged with the current process name.
 */
package app.viewtrack;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import app.view.ViewRef;

import app.window.WindowRegistry;

import org.json.JSONObject;

import viewutil.BoundsJson;
import viewutil.ProcessUtils;
import viewutil.ViewUtils;

public class WindowViewCollector implements ViewInfoProvider {
    private final ViewInfoProvider mDelegate;

    public WindowViewCollector(ViewInfoProvider delegate) {
        mDelegate = delegate;
    }

    @Override
    public JSONObject getViewBounds(View view) {
        JSONObject bounds = BoundsJson.createBounds(0, 0, 0, 0);
        BoundsJson.putProcessInfo(bounds, ProcessUtils.getProcessName());
        return bounds;
    }

    @Override
    public void walk(View mainWindowDecorView, JSONObject parent, ViewCallback viewCallback, boolean needLocation, boolean useXPath) {
        final ArrayList<View> roots = getRootViews();
        for (View view : roots) {
            viewCallback.visit(view, mDelegate, parent, useXPath);
        }
    }

    @NonNull
    ArrayList<View> getRootViews() {
        final ArrayList<View> views = new ArrayList<>();
        final WindowRegistry registry = WindowRegistry.getInstance();
        if (registry == null) {
            // A missing registry gives an empty list.
            return views;
        }

        final Collection<ViewRef> viewRefs = registry.getViewRefs();
        // Identity keys count each root view once by reference; the map is sized from the number
        // of refs.
        final IdentityHashMap<View, View> map = new IdentityHashMap<>(3 + 2 * viewRefs.size());

        for (ViewRef ref : viewRefs) {
            final View view = ref.getView();
            // Visibility is checked on the ref's own view, not on its root.
            if (view == null || !ViewUtils.isVisible(view)) {
                continue;
            }

            final View rootView = view.getRootView();
            if (rootView == null || map.containsKey(rootView)) {
                continue;
            }

            map.put(rootView, rootView);
            final float rootZ = ViewUtils.getZOrder(rootView);
            int rootIdx = views.size();

            // keep the root views sorted by ascending z order
            while (rootIdx > 0 && ViewUtils.getZOrder(views.get(rootIdx - 1)) > rootZ) {
                rootIdx--;
            }
            views.add(rootIdx, rootView);
        }

        return views;
    }
}
