// Stand-in for the tab strip library's navigator (renamed UI library, not served): a row of the
// adapter's title views with its indicator drawn over them; the selected title is told so.
package navigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import navigatorbase.Indicator;
import navigatorbase.NavigatorAdapter;
import navigatorbase.TitleView;

public class CommonNavigator extends FrameLayout {
    private NavigatorAdapter adapter;
    private final List<View> titleViews = new ArrayList<>();
    private Indicator indicator;
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public NavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    /** Called by the host view when this navigator is attached to it. */
    public void build() {
        removeAllViews();
        titleViews.clear();
        if (adapter == null) {
            return;
        }
        // This is a plain row that never scrolls, unlike the library's navigator, which scrolls to
        // keep the selected title in view.
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < adapter.getCount(); i++) {
            TitleView title = adapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                row.addView((View) title);
                titleViews.add((View) title);
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (selected >= 0) {
            int position = selected;
            selected = -1;
            onPageSelected(position);
        }
    }

    /**
     * Only selection arrives here, with no scroll progress, so titles never get the library's
     * onLeave/onEnter steps.
     */
    public void onPageSelected(int position) {
        if (position == selected && !titleViews.isEmpty()) {
            return;
        }
        selected = position;
        for (int i = 0; i < titleViews.size(); i++) {
            TitleView title = (TitleView) titleViews.get(i);
            if (i == position) {
                title.onSelected(i, titleViews.size());
            } else {
                title.onDeselected(i, titleViews.size());
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position, titleViews);
        }
    }
}
