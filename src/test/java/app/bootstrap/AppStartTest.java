/*
 * Runs in a fresh sandbox where Robolectric boots the manifest's Application, then checks the
 * state the start leaves behind. The Application is registered in AppState, and the in-memory
 * first-open flag is true while the stored is_app_first_open value is already false.
 * handleFirstOpen then clears the in-memory flag.
 */
package app.bootstrap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.common.AppFlags;
import app.config.AppState;
import app.init.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import storage.LocalStore;

/** The manifest's Application, booted by Robolectric (a sandbox of its own: a first start). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.init"})
public class AppStartTest {
    @Test
    public void theStartRunsToItsEndAndTheFirstOpenFlagIsTrueOnce() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppState.getApplication());
        assertTrue(AppFlags.isFirstOpen());
        assertFalse(LocalStore.getBoolean("is_app_first_open", true));

        AppInitializer.handleFirstOpen();
        assertFalse(AppFlags.isFirstOpen());
    }
}
