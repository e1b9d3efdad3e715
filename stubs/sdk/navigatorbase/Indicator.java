// Stand-in for the tab strip library's indicator type (renamed UI library, not served).
package navigatorbase;

import android.view.View;

import java.util.List;

/**
 * Only selection here; the library's indicator also takes scroll callbacks.
 */
public interface Indicator {
    /** Moves the indicator under the title view at position. */
    void onPageSelected(int position, List<View> titleViews);
}
