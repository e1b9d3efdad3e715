/*
 * An eager singleton: the bold default typeface is created once, when the class loads, and shared
 * by every caller.
 */
package com.ixvitia.common.manager;

import android.graphics.Typeface;

/**
 * The app's title typeface.
 */
public class FontManager {
    private static final FontManager INSTANCE = new FontManager();
    private final Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
