/*
 * Clips the children to a rounded outline covering the view's full bounds. The radius starts at
 * 8dp converted to pixels, and setRadius asks for the outline again so the new corners take effect
 * at once.
 */
package com.ixvitia.common.view.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import util.DensityUtils;

/**
 * A RelativeLayout whose content is clipped to rounded corners.
 */
public class RoundCornerRelativeLayout extends RelativeLayout {
    private float radius = DensityUtils.dpToPx(8);

    public RoundCornerRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // radius is read each time the outline is built, so setRadius only needs
                // invalidateOutline.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline would only shape the shadow and would not clip the children.
        setClipToOutline(true);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidateOutline();
    }
}
