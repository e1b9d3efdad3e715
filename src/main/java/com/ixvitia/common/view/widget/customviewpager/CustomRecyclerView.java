/*
 * Adds nothing to RecyclerView. The two constructors let it be created in code or inflated from
 * XML.
 */
package com.ixvitia.common.view.widget.customviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView the paged players lay out their pages in.
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
