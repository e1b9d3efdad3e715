/*
 * Checks that AppLocationManager fetches the location from the stub server, caches it under
 * "key_location_info", and exposes it through CommonParams and its own getters. A fresh instance
 * then shows the city is read back from the cache.
 */
package com.ixvitia.business.app.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.CommonParams;
import app.config.AppState;
import storage.LocalStore;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppLocationManagerTest {

    @Test
    public void locationIsFetchedCachedAndReportedByCommonParams() throws Exception {
        StubServer.shared();
        AppState.setContext(RuntimeEnvironment.getApplication());
        // As AppBootstrap does at start.
        AppLocationManager.getInstance().fetchLocation();
        // Polls up to 500 times at 10 ms, about 5 s of real time, running due main-looper tasks
        // until the fetched answer is cached.
        for (int i = 0; i < 500 && LocalStore.getString("key_location_info", null) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Los Angeles", CommonParams.getLocationCity());
        assertEquals("CA", CommonParams.getLocationProvince());
        assertEquals("US", CommonParams.getLocationCountry());
        assertEquals("Los Angeles", AppLocationManager.getInstance().getLocationInfo().getCity());

        // A new process reads the cached location before any fetch.
        assertEquals("Los Angeles", new AppLocationManager().getCity());
    }
}
