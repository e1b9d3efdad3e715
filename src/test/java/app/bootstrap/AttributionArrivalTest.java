/*
 * Boots MainApplication with HTTP traffic routed through a proxy on the shared stub server, then
 * checks what follows when attribution arrives. An extra install log and a dramaid_for_channel
 * request are sent, and the attribution is saved for a later process to read. serve and restore
 * set and then clear the proxy properties and the default uncaught-exception handler around the
 * whole class.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvitia.common.manager.AttributionInfoManager;
import com.xm.xmcommon.business.location.XMAttributionInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** From the app's start (a sandbox of its own, so AppBootstrap's one-time phase runs here). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, instrumentedPackages = {"app.bootstrap"})
public class AttributionArrivalTest {
    private static StubServer server;
    private static Thread.UncaughtExceptionHandler handler;

    @BeforeClass
    public static void serve() {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        server = StubServer.shared();
        // Set in BeforeClass, before Robolectric creates the application for the test, so requests
        // made during the start already go through the proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** The start's crash reporter takes the JVM's uncaught-exception handler: give it back. */
    @AfterClass
    public static void restore() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void attributionIsSavedAndTriggersTheInstallLogAndTheDefaultDrama() throws Exception {
        // The start has sent its install log; the attribution waits on the main looper.
        assertNotNull(server.await("/apppubliclogs/install", 1, 10000));
        // Counts are taken before the main looper is drained, so the awaits below wait for one
        // request more than had already arrived.
        int installs = server.received("/apppubliclogs/install").size();
        int channel = server.received("/index/dramaid_for_channel").size();
        // Running the queued main-looper work delivers the waiting attribution.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(server.await("/index/dramaid_for_channel", channel + 1, 10000));
        assertNotNull(server.await("/apppubliclogs/install", installs + 1, 10000));
        // A new process reads the saved attribution back.
        XMAttributionInfo saved = new AttributionInfoManager().getAttributionInfo();
        assertEquals("Organic", saved.getNetwork());
        assertEquals(AttributionInfoManager.getInstance().getAttributionInfo().getAdid(), saved.getAdid());
    }
}
