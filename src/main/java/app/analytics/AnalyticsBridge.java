/*
 * Bridges a deferred analytics connector to breadcrumb listeners and event logging. Until the
 * connector arrives, events go to an unavailable logger, and listeners go to the disabled source
 * and are also queued. When the deferred value resolves, onAnalyticsAvailable registers an
 * AnalyticsListener with the connector. If that succeeds, it builds a breadcrumb receiver and a
 * blocking logger, replays the queued listeners into the receiver, and swaps both volatile fields
 * under the same lock that addListener holds. The lambdas from getEventHandler and
 * getListenerRegistrar read those fields on each call, so callers holding them follow the swap
 * without being re-fetched.
 */
package app.analytics;

import android.os.Bundle;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import b2.Deferred;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import f1.AnalyticsConnector;

import k1.AnalyticsEventLogger;
import k1.UnavailableAnalyticsEventLogger;

import l1.BreadcrumbHandler;
import l1.BreadcrumbSource;
import l1.DisabledBreadcrumbSource;

public class AnalyticsBridge {

    private final Deferred<AnalyticsConnector> analyticsProvider;
    /**
     * Replaced once, inside the lock in onAnalyticsAvailable. Volatile so forwardEvent, which does
     * not lock, sees the new logger from any thread.
     */
    private volatile AnalyticsEventLogger eventBridge;

    /**
     * Listeners added while listenerPublisher is still the initial DisabledBreadcrumbSource instance are kept here.
     * They are replayed into the new receiver once analytics becomes available.
     */
    @GuardedBy("this")
    private final List<BreadcrumbHandler> pendingListeners;
    /**
     * Starts as whatever the constructor received and is swapped for a breadcrumb receiver only
     * after the connector listener registers. The instanceof check in addListener reads this field
     * to decide whether to queue.
     */
    private volatile BreadcrumbSource listenerPublisher;

    public AnalyticsBridge(Deferred<AnalyticsConnector> deferredAnalytics) {
        this(deferredAnalytics, new DisabledBreadcrumbSource(), new UnavailableAnalyticsEventLogger());
    }

    public AnalyticsBridge(Deferred<AnalyticsConnector> deferredAnalytics, @NonNull BreadcrumbSource listenerRegistrar, @NonNull AnalyticsEventLogger eventHandler) {
        this.analyticsProvider = deferredAnalytics;
        this.listenerPublisher = listenerRegistrar;
        this.pendingListeners = new ArrayList<BreadcrumbHandler>();
        this.eventBridge = eventHandler;
        // Subscribes as soon as the fields are set, so a connector that is already available can
        // switch the fields during construction.
        this.registerListener();
    }

    private void registerListener() {
        this.analyticsProvider.whenAvailable(deferred -> onAnalyticsAvailable(deferred));
    }

    private void forwardEvent(String name, Bundle bundle) {
        this.eventBridge.logEvent(name, bundle);
    }

    private void addListener(BreadcrumbHandler analyticsListener) {
        synchronized (this) {
            // Only the initial disabled source causes queuing. After the swap, new listeners go
            // straight to the live receiver and are not queued.
            if (this.listenerPublisher instanceof DisabledBreadcrumbSource) {
                this.pendingListeners.add(analyticsListener);
            }
            // Runs in both cases, so while analytics is unavailable a listener is both queued and
            // handed to the disabled source.
            this.listenerPublisher.registerBreadcrumbHandler(analyticsListener);
        }
    }

    private void onAnalyticsAvailable(b2.Provider<AnalyticsConnector> deferredAnalytics) {
        j1.Logger.getLogger().d("AnalyticsConnector now available.");
        AnalyticsConnector analyticsConnector = deferredAnalytics.get();
        k1.CrashlyticsOriginAnalyticsEventLogger originLogger = new k1.CrashlyticsOriginAnalyticsEventLogger(analyticsConnector);
        AnalyticsListener analyticsListener = new AnalyticsListener();
        // On failure, neither field changes, the queued listeners are never replayed, and events
        // keep going to the initial logger.
        if (AnalyticsBridge.registerCrashlyticsListener(analyticsConnector, analyticsListener) != null) {
            j1.Logger.getLogger().d("Registered Firebase Analytics listener.");
            k1.BreadcrumbAnalyticsEventReceiver breadcrumbReceiver = new k1.BreadcrumbAnalyticsEventReceiver();
            // Each logEvent through this logger may block its caller for up to 500 ms.
            k1.BlockingAnalyticsEventLogger blockingLogger = new k1.BlockingAnalyticsEventLogger(originLogger, 500, TimeUnit.MILLISECONDS);
            // Holding the same lock as addListener means a concurrent add either lands in the
            // queue before the replay or goes to the new receiver after the swap, so it is not
            // lost.
            synchronized (this) {
                Iterator<BreadcrumbHandler> iterator = this.pendingListeners.iterator();
                while (iterator.hasNext()) {
                    breadcrumbReceiver.registerBreadcrumbHandler(iterator.next());
                }
                // The listener routes events by origin: events not tagged with the "clx" origin go
                // to the breadcrumb receiver, and "clx" events go to the blocking logger.
                analyticsListener.setOtherListener(breadcrumbReceiver);
                analyticsListener.setCrashlyticsListener(blockingLogger);
                this.listenerPublisher = breadcrumbReceiver;
                this.eventBridge = blockingLogger;
            }
        } else {
            j1.Logger.getLogger().w("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    /**
     * Tries the "clx" origin first and falls back to "crash" only when that returns null. Returns
     * the first non-null handle, or null when both registrations fail.
     */
    private static AnalyticsConnector.AnalyticsConnectorHandle registerCrashlyticsListener(@NonNull AnalyticsConnector analyticsConnector, @NonNull AnalyticsListener analyticsListener) {
        AnalyticsConnector.AnalyticsConnectorHandle handle = analyticsConnector.registerAnalyticsConnectorListener("clx", analyticsListener);
        if (handle == null) {
            j1.Logger.getLogger().d("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            AnalyticsConnector.AnalyticsConnectorHandle crashHandle = analyticsConnector.registerAnalyticsConnectorListener("crash", analyticsListener);
            if (crashHandle != null) {
                j1.Logger.getLogger().w("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
                return crashHandle;
            }
        }
        return handle;
    }

    public AnalyticsEventLogger getEventHandler() {
        // The lambda reads eventBridge on every call rather than capturing it, so a handler
        // obtained early starts using the blocking logger after the swap.
        return (name, bundle) -> forwardEvent(name, bundle);
    }

    public BreadcrumbSource getListenerRegistrar() {
        // Each registration goes through addListener, so it is queued or forwarded depending on
        // the state at call time.
        return analyticsListener -> addListener(analyticsListener);
    }
}
