/*
 * lastPage is public shared state: navigate records the link it opens, isLaunchBlocked reads it,
 * and the reset on going to the background writes "null" back.
 */
package router;

import android.app.Activity;
import android.text.TextUtils;

import app.navigation.Navigator;

/**
 * Opens the page a launch asks for (a tag and its link). The last page shown is reset to the
 * string "null" when the app goes to the background.
 */
public class PageRouter {
    public static String lastPage = "null";

    /**
     * A launch is blocked while a routed page is already up in the foreground.
     */
    public static boolean isLaunchBlocked() {
        return !"null".equals(lastPage);
    }

    /**
     * Opens the link of a launch tag; a tag without a link opens nothing.
     */
    public static void navigate(Activity activity, int tag, String link) {
        // A null activity or an empty link leaves lastPage unchanged, so the blocked state stays
        // as it was.
        if (activity == null || TextUtils.isEmpty(link)) {
            return;
        }
        lastPage = link;
        Navigator.openPage(activity, link);
    }
}
