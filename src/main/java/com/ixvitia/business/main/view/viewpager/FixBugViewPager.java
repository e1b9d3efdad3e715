/*
 * A ViewPager that can still intercept multi-finger gestures after a child has disallowed
 * interception. It remembers the last disallow request and lifts it for the length of one
 * dispatch.
 */
package com.ixvitia.business.main.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FixBugViewPager extends ViewPager {

    /**
     * 是否拦截
     */
    private boolean interceptDisallowed = false;

    public FixBugViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1 && interceptDisallowed) { // 多指触碰
            requestDisallowInterceptTouchEvent(false);
            // With interception re-enabled, the pager itself can claim this multi-touch event. The
            // flag is set back to true afterwards so the child's request keeps holding for later
            // single-finger events.
            boolean handled = super.dispatchTouchEvent(ev);
            // 从新将拦截置为true
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Recorded before forwarding so dispatchTouchEvent knows whether a child asked. The
        // pager's own calls in dispatchTouchEvent also pass through here and end with the flag
        // true again.
        this.interceptDisallowed = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
