/*
 * Forces its own height to the status bar height on every measure pass and ignores the height the
 * parent offers, while its width is measured normally.
 */
package com.ixvitia.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import utils.ScreenUtils;

/**
 * An empty view as tall as the status bar, so content below it clears the bar.
 */
public class VirtualStatusBar extends View {

    public VirtualStatusBar(Context context) {
        super(context);
    }

    public VirtualStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY overrides the parent's height spec and any layout_height, and the height is read
        // again from ScreenUtils on each measure.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(ScreenUtils.getStatusBarHeight(getContext()), MeasureSpec.EXACTLY));
    }
}
