/*
 * Starts the ad SDK first and then the ad-config fetch, in that order, from one static entry point
 * that takes the Application.
 */
package com.ad.adlib;

import android.app.Application;

import com.anythink.core.api.ATSDK;

/**
 * Start of the ad library, in the delayed start-up phase: sets up the TopOn SDK and fetches the
 * eCPM floor config.
 */
public class AdLibInitializer {

    private static final String TOPON_APP_ID = "YOUR_TOPON_APP_ID";
    private static final String TOPON_APP_KEY = "YOUR_TOPON_APP_KEY";

    public static void init(Application app) {
        ATSDK.init(app, TOPON_APP_ID, TOPON_APP_KEY);
        // AdManager is a Kotlin object, reached from Java through its INSTANCE field.
        AdManager.INSTANCE.fetchAdConfig();
    }
}
