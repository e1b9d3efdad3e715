package com.ad.adlib;

import android.app.Application;

/**
 * Start of the ad library, in the delayed start-up phase (the ad SDKs join it with their area).
 */
public class AdLibInitializer {

    public static void init(Application app) {
    }
}
