/*
 * Checks the first-open jump: with the first-open flag set, requestFirstDefaultJump fetches the
 * channel's default drama from StubServer, keeps it in the manager, saves the jump config in
 * LocalStore and posts an event of type 20 on AppEventBus. The observer is added before the
 * request so the event can't be missed.
 */
package com.ixvitia.business.main.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvitia.business.app.manager.AppEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import app.common.AppFlags;
import app.config.AppState;
import event.MessageEvent;
import storage.LocalStore;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FirstDefaultJumpManagerTest {

    @Test
    public void firstOpenFetchesTheChannelDramaAndPostsEvent20() throws Exception {
        StubServer.shared();
        AppState.setContext(RuntimeEnvironment.getApplication());
        AppFlags.setFirstOpen(true);
        List<Integer> events = new ArrayList<>();
        Observer observer = (o, arg) -> events.add(((MessageEvent) arg).getType());
        AppEventBus.getInstance().addObserver(observer);

        FirstDefaultJumpManager manager = FirstDefaultJumpManager.Companion.getInstance();
        manager.requestFirstDefaultJump();
        // Polls at most 500 times, 10 ms apart (about 5 s), idling the main looper each time so
        // posted work can run; it stops as soon as any event arrives.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Removed before the assertions so a failure doesn't leave the observer on the shared bus
        // for later tests.
        AppEventBus.getInstance().deleteObserver(observer);

        assertEquals(20, (int) events.get(0));
        assertEquals("1001", manager.getDefaultDramaInfo().getId());
        assertEquals("1", manager.getDefaultDramaInfo().getSourceFrom());
        assertTrue(LocalStore.getString("key_channel_jump_config", "").contains("1001"));
    }
}
