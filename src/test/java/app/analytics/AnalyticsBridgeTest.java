/*
 * Checks that AnalyticsBridge holds back event logging and breadcrumbs until its deferred
 * connector arrives. The bridge is built with a registration function that only collects handlers.
 * The test later calls the first handler with a hand-written connector, which makes the connector
 * available. That connector records events as origin:name and keeps only a listener registered for
 * the clx origin.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    /**
     * Builds a message Bundle with the name and, when an origin is given, a nested params bundle
     * carrying it under _o; a null origin leaves params out entirely.
     */
    private static Bundle message(String name, String origin) {
        Bundle msg = new Bundle();
        msg.putString("name", name);
        if (origin != null) {
            Bundle params = new Bundle();
            params.putString("_o", origin);
            msg.putBundle("params", params);
        }
        return msg;
    }

    @Test
    public void eventsAndBreadcrumbsGoToTheConnectorOnceItIsAvailable() {
        List<b2.Deferred.DeferredHandler<f1.AnalyticsConnector>> handlers = new ArrayList<>();
        List<String> logged = new ArrayList<>();
        f1.AnalyticsConnector.AnalyticsConnectorListener[] listener = new f1.AnalyticsConnector.AnalyticsConnectorListener[1];
        f1.AnalyticsConnector connector = new f1.AnalyticsConnector() {
            @Override
            public void logEvent(String origin, String name, Bundle params) {
                logged.add(origin + ":" + name);
                // the connector echoes a logged event to its listener, tagged with the origin
                listener[0].onMessageTriggered(1, message(name, origin));
            }

            @Override
            public AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener l) {
                if (!"clx".equals(origin)) {
                    // Other origins get no handle, so the bridge's listener can only take effect
                    // under clx.
                    return null;
                }
                listener[0] = l;
                return new AnalyticsConnectorHandle() {
                };
            }
        };

        AnalyticsBridge bridge = new AnalyticsBridge(handlers::add);
        k1.AnalyticsEventLogger events = bridge.getEventHandler();
        // Logged before any connector exists, so the logged list afterwards holds only the later
        // _ae event, and this one is expected to be lost.
        events.logEvent("dropped", new Bundle());
        List<String> crumbs = new ArrayList<>();
        bridge.getListenerRegistrar().registerBreadcrumbHandler(crumbs::add);

        handlers.get(0).handle(() -> connector);
        events.logEvent("_ae", new Bundle());
        assertEquals(Collections.singletonList("clx:_ae"), logged);

        // an event of another origin becomes a breadcrumb for the listener added before
        listener[0].onMessageTriggered(2, message("screen_view", null));
        assertEquals(1, crumbs.size());
        assertTrue(crumbs.get(0).contains("screen_view"));
    }
}
