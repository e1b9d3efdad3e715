/*
 * Supplies screen bounds for a view and walks the direct children of a window's decor view. Each
 * child goes to a ViewCallback along with this walker as the provider. Children are visited in
 * index order, or grouped by z when location is requested.
 */
package app.viewtrack;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import viewutil.BoundsJson;

public class ViewTreeWalker implements ViewInfoProvider {
    /**
     * Reused by every getViewBounds call to receive the on-screen x and y, so the values are read
     * out before that call returns.
     */
    private final int[] location = new int[2];

    private void visitChildren(ViewGroup view, JSONObject parent, ViewCallback viewCallback, boolean useXPath) {
        for (int i = 0; i < view.getChildCount(); i++) {
            viewCallback.visit(view.getChildAt(i), this, parent, useXPath);
        }
    }

    /**
     * View.getZ exists only from API 21. Children with equal z stay in index order within their
     * group; for example, z values 2, 0, 2 at indexes 0, 1, 2 are visited as indexes 1, 0, 2.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void visitChildrenByZ(ViewGroup view, JSONObject parent, ViewCallback viewCallback, boolean useXPath) {
        // group the children by z value, then visit the groups in ascending z order
        final HashMap<Float, ArrayList<View>> viewMap = new HashMap<>();
        final int len = view.getChildCount();
        for (int i = 0; i < len; i++) {
            final View child = view.getChildAt(i);
            ArrayList<View> viewList = viewMap.get(child.getZ());
            if (viewList == null) {
                viewList = new ArrayList<>();
                viewMap.put(child.getZ(), viewList);
            }
            viewList.add(child);
        }
        final List<Float> zIndexList = new ArrayList<>(viewMap.keySet());
        Collections.sort(zIndexList);
        for (Float key : zIndexList) {
            final ArrayList<View> viewList = viewMap.get(key);
            for (View childView : viewList) {
                viewCallback.visit(childView, this, parent, useXPath);
            }
        }
    }

    @Override
    public JSONObject getViewBounds(View view) {
        if (view == null) {
            // A null view yields bounds of all zeros instead of failing.
            return BoundsJson.createBounds(0, 0, 0, 0);
        }

        final int width = view.getWidth();
        final int height = view.getHeight();
        view.getLocationOnScreen(location);
        return BoundsJson.createBounds(location[0], location[1], width, height);
    }

    @Override
    public void walk(View mainWindowDecorView, JSONObject parent, ViewCallback viewCallback, boolean needLocation, boolean useXPath) {
        if (!(mainWindowDecorView instanceof ViewGroup)) {
            // A decor view that is not a ViewGroup has no children, so nothing is visited.
            return;
        }

        final ViewGroup decorView = (ViewGroup) mainWindowDecorView;
        // needLocation picks z order; otherwise children go in index order.
        if (needLocation) {
            visitChildrenByZ(decorView, parent, viewCallback, useXPath);
        } else {
            visitChildren(decorView, parent, viewCallback, useXPath);
        }
    }
}
