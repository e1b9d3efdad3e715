/*
 * Uses the application context from AppState, so no activity is needed. NEW_TASK is required when
 * starting from a non-activity context, and CLEAR_TASK removes the current task's screens first.
 */
package com.ixvitia.business.app.manager;

import android.content.Context;
import android.content.Intent;

import app.config.AppState;

/**
 * Restarts the app on one screen: every open screen is closed and the named activity starts in a
 * new task.
 */
public class AppManager {

    public static void restartTo(String className) {
        Context context = AppState.getContext();
        Intent intent = new Intent();
        // className must name an activity class in the package of the context from AppState.
        intent.setClassName(context, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
