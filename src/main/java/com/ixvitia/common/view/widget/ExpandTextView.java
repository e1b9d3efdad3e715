/*
 * Starts collapsed to two lines. setExpanded switches between that limit and Integer.MAX_VALUE
 * lines and records the state that isExpanded returns.
 */
package com.ixvitia.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows a few lines and can be expanded to show all of them.
 */
public class ExpandTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 2;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super has applied the XML attributes, so a maxLines set in XML is
        // overwritten.
        setMaxLines(COLLAPSED_LINES);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
