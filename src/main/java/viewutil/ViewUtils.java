/*
 * Static wrappers over two View queries, on-screen visibility and z position, with no state of
 * their own.
 */
package viewutil;

import android.view.View;

public class ViewUtils {

    /** Shown on screen: the view and all its ancestors are visible and it is attached. */
    public static boolean isVisible(View view) {
        return view.isShown();
    }

    /** The view's z (elevation plus translation z). */
    public static float getZOrder(View view) {
        return view.getZ();
    }
}
