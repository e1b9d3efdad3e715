/*
 * Checks that DramaConfigManager fetches the global config from the stub server, keeps its values
 * and caches the answer so a fresh instance reads it back. The wait polls a new instance rather
 * than the singleton, so it ends only once the answer is cached.
 */
package com.ixvitia.business.dramacontent.common.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppState;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DramaConfigManagerTest {

    @Test
    public void globalConfigIsFetchedAndReadBackAfterRestart() throws Exception {
        StubServer.shared();
        AppState.setContext(RuntimeEnvironment.getApplication());
        DramaConfigManager manager = DramaConfigManager.getInstance();
        // As SplashLauncher does at the splash.
        manager.fetchGlobalConfig();
        // Waits on the cached answer: a login may already have set the K-less value in memory.
        for (int i = 0; i < 500 && new DramaConfigManager().getKLessValue() == 0; i++) {
            // Up to 500 rounds of 10 ms, about 5 s of real time, with due main-looper tasks run
            // between checks.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(10, manager.getKLessValue());
        assertEquals(2, manager.getUnlockNum());
        assertEquals(3, manager.getLockStartNum());
        assertEquals(60, manager.getAdUnlockInterval());

        // A new process reads the cached answer before any fetch.
        assertEquals(10, new DramaConfigManager().getKLessValue());
    }
}
