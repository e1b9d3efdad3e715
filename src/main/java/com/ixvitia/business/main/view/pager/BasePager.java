/*
 * A FrameLayout base for switchable pages. It keeps a Context and offers empty hooks that
 * subclasses override and that the owning screen calls: messages, destroy, hide, refresh, load,
 * reselect and activity results.
 */
package com.ixvitia.business.main.view.pager;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import event.MessageEvent;

public class BasePager extends FrameLayout {
    /**
     * Stored apart from the View's own context, so setContext can replace it after construction.
     */
    private Context context;

    protected boolean enabled = true;

    public BasePager(@NonNull Context context) {
        super(context);
        setContext(context);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void onMessage(MessageEvent event) {
    }

    public void onDestroy() {
    }

    public void onHide() {
    }

    public void onRefresh() {
    }

    /**
     * 从 activity 传递过来的 activityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onLoad() {
    }

    public void onReselect() {
    }
}
