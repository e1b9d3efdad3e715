// Stand-in for the tab strip library's custom-layout title view (renamed UI library, not served):
// shows a layout and passes selection changes to its listener.
package titleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import navigatorbase.TitleView;

public class ColorTitleView extends FrameLayout implements TitleView {

    public interface OnTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        /**
         * Nothing in this stub calls onLeave or onEnter, since the navigator reports only
         * selection; the library calls them as a swipe moves between titles.
         */
        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }

    private OnTitleChangeListener onPagerTitleChangeListener;

    public ColorTitleView(Context context) {
        super(context);
    }

    public void setContentView(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public OnTitleChangeListener getOnPagerTitleChangeListener() {
        return onPagerTitleChangeListener;
    }

    public void setOnPagerTitleChangeListener(OnTitleChangeListener listener) {
        this.onPagerTitleChangeListener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onDeselected(index, totalCount);
        }
    }
}
