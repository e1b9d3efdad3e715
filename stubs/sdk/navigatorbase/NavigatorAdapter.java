// Stand-in for the tab strip library's navigator adapter (renamed UI library, not served).
package navigatorbase;

import android.content.Context;

/**
 * No data-change observers here, unlike the library's adapter.
 */
public abstract class NavigatorAdapter {
    public abstract int getCount();

    public abstract TitleView getTitleView(Context context, int index);

    public abstract Indicator getIndicator(Context context);
}
