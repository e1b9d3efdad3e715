/*
 * Checks the startup polling chain: starting it twice must still fetch the polling config once,
 * apply its values to the ad managers and LocalStore, post an event of type 11 on AppEventBus, and
 * fetch again exactly once after the 300 second interval the config gives.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ad.adlib.AdManager;
import com.ad.adlib.OpenSplashAdManager;
import com.ixvitia.business.app.manager.AppEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import app.config.AppState;
import event.MessageEvent;
import polling.PollingData;
import storage.LocalStore;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTaskRunnerTest {

    @Test
    public void pollingConfigIsRequestedParsedAndAskedAgainAfterItsInterval() throws Exception {
        StubServer server = StubServer.shared();
        AppState.setContext(RuntimeEnvironment.getApplication());
        List<Integer> events = new ArrayList<>();
        Observer observer = (o, arg) -> events.add(((MessageEvent) arg).getType());
        AppEventBus.getInstance().addObserver(observer);
        // The StubServer is shared, so later counts are taken relative to requests already
        // recorded before this test.
        int asked = server.received("/app-control/polling.config").size();

        // As each splash does 5 s after it began: two splashes, one chain.
        StartupTaskRunner.start();
        StartupTaskRunner.start();
        // Waits up to about five seconds, idling the main looper after each 10 ms sleep, for the
        // event of type 11.
        for (int i = 0; i < 500 && !events.contains(11); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Removing the observer keeps later tests' events out of this list.
        AppEventBus.getInstance().deleteObserver(observer);

        assertTrue(events.contains(11));
        assertEquals(5, OpenSplashAdManager.INSTANCE.getOpenSplashConfig().getCap());
        assertTrue(AdManager.INSTANCE.isBlocked("bigjjjs"));
        assertFalse(AdManager.INSTANCE.isBlocked("open"));
        assertEquals(2, LocalStore.getInt("key_ad_unlock_target_count", 0));
        assertEquals(300, PollingData.data.optInt("polling_interval"));

        // Advancing the looper clock by the polled 300 seconds must bring exactly one more
        // request: asked + 2 within 10 s, and no asked + 3 within a further second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertNotNull(server.await("/app-control/polling.config", asked + 2, 10000));
        assertNull(server.await("/app-control/polling.config", asked + 3, 1000));
    }
}
