/*
 * Holds weak references, so a screen that never removed itself can still be garbage-collected.
 * Every method locks on the class, so pushes, removals and lookups from different threads never
 * interleave.
 */
package com.ixvitia.business.app.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The open BaseActivity screens, oldest first; BaseActivity adds and removes itself.
 */
public class ActivityStack {
    private static final List<WeakReference<Activity>> STACK = new ArrayList<>();

    public static synchronized void push(Activity activity) {
        STACK.add(new WeakReference<>(activity));
    }

    public static synchronized void remove(Activity activity) {
        // Walks backwards so that removing index i does not shift the entries still to be checked.
        // Cleared references are pruned on the same pass.
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity a = STACK.get(i).get();
            if (a == null || a == activity) {
                STACK.remove(i);
            }
        }
    }

    /**
     * Returns the newest live screen. Cleared references are skipped rather than removed, and null
     * comes back when no screen is alive.
     */
    public static synchronized Activity getTopActivity() {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity a = STACK.get(i).get();
            if (a != null) {
                return a;
            }
        }
        return null;
    }
}
