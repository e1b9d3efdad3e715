/*
 * Adds a string tag to BasePager. The tag is fixed at construction so holders can tell pages apart
 * by getPagerTag.
 */
package com.ixvitia.business.main.view.pager;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class TaggedPager extends BasePager {

    private String pagerTag;

    public TaggedPager(@NonNull Context context, String pagerTag) {
        super(context);
        this.pagerTag = pagerTag;
    }

    public String getPagerTag() {
        return pagerTag;
    }
}
