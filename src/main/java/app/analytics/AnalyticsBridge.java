package app.analytics;

import android.os.Bundle;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import b2.a_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import k1.f;

import l1.b_2;
import l1.c_2;

public class AnalyticsBridge {

    private final a_2<f1.a_2> analyticsProvider;
    private volatile k1.a_2 eventBridge;

    /**
     * Listeners added while listenerPublisher is still the initial c_2 instance are kept here.
     * They are replayed into the new receiver once analytics becomes available.
     */
    @GuardedBy("this")
    private final List<l1.a_2> pendingListeners;
    private volatile b_2 listenerPublisher;

    public AnalyticsBridge(a_2<f1.a_2> deferredAnalytics) {
        this(deferredAnalytics, new c_2(), new f());
    }

    public AnalyticsBridge(a_2<f1.a_2> deferredAnalytics, @NonNull b_2 listenerRegistrar, @NonNull k1.a_2 eventHandler) {
        this.analyticsProvider = deferredAnalytics;
        this.listenerPublisher = listenerRegistrar;
        this.pendingListeners = new ArrayList<l1.a_2>();
        this.eventBridge = eventHandler;
        this.registerListener();
    }

    /**
     * Runs from the constructor. The callback may arrive later, so the fields start as the
     * injected handlers and are swapped afterwards.
     */
    private void registerListener() {
        this.analyticsProvider.a(deferred -> onAnalyticsAvailable(deferred));
    }

    private void forwardEvent(String name, Bundle bundle) {
        this.eventBridge.a(name, bundle);
    }

    private void addListener(l1.a_2 analyticsListener) {
        synchronized (this) {
            // Queued and also passed on immediately, so no listener is lost when the publisher is
            // replaced.
            if (this.listenerPublisher instanceof c_2) {
                this.pendingListeners.add(analyticsListener);
            }
            this.listenerPublisher.a(analyticsListener);
        }
    }

    private void onAnalyticsAvailable(b2.b_2<f1.a_2> deferredAnalytics) {
        j1.f.f().b("AnalyticsConnector now available.");
        f1.a_2 analyticsConnector = deferredAnalytics.get();
        k1.e_2 originLogger = new k1.e_2(analyticsConnector);
        AnalyticsListener analyticsListener = new AnalyticsListener();
        // The publisher and event bridge are swapped only if registration returns a handle. On
        // failure the original handlers stay in place.
        if (AnalyticsBridge.registerCrashlyticsListener(analyticsConnector, analyticsListener) != null) {
            j1.f.f().b("Registered Firebase Analytics listener.");
            k1.d_2 breadcrumbReceiver = new k1.d_2();
            // Wraps the origin logger and is given 500 milliseconds.
            k1.c_2 blockingLogger = new k1.c_2(originLogger, 500, TimeUnit.MILLISECONDS);
            // Replay and swap happen under the same lock as addListener, so no listener slips in
            // between the replay and the swap.
            synchronized (this) {
                Iterator<l1.a_2> iterator = this.pendingListeners.iterator();
                while (iterator.hasNext()) {
                    breadcrumbReceiver.a(iterator.next());
                }
                analyticsListener.setOtherListener(breadcrumbReceiver);
                analyticsListener.setCrashlyticsListener(blockingLogger);
                this.listenerPublisher = breadcrumbReceiver;
                this.eventBridge = blockingLogger;
            }
        } else {
            j1.f.f().k("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    /**
     * Tries the "clx" origin first, then falls back to "crash". Returns null only if both
     * registrations fail.
     */
    private static f1.a_2.a_3 registerCrashlyticsListener(@NonNull f1.a_2 analyticsConnector, @NonNull AnalyticsListener analyticsListener) {
        f1.a_2.a_3 handle = analyticsConnector.b("clx", analyticsListener);
        if (handle == null) {
            j1.f.f().b("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            f1.a_2.a_3 crashHandle = analyticsConnector.b("crash", analyticsListener);
            if (crashHandle != null) {
                j1.f.f().k("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
                return crashHandle;
            }
        }
        return handle;
    }

    /**
     * The returned handler reads eventBridge on each call, so it follows the swap made in
     * onAnalyticsAvailable.
     */
    public k1.a_2 getEventHandler() {
        return (name, bundle) -> forwardEvent(name, bundle);
    }

    /**
     * Like getEventHandler, this goes through addListener, so it always reaches the current
     * publisher.
     */
    public b_2 getListenerRegistrar() {
        return analyticsListener -> addListener(analyticsListener);
    }
}
