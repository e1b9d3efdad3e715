/*
 * Receives analytics connector messages and passes each named event to one of two receivers. A
 * message is used only if its payload has a "name" string; a missing "params" bundle becomes an
 * empty one. The "_o" parameter decides the target: "clx" selects the crashlytics receiver and
 * anything else selects the other receiver. Both receivers are set after construction, and an
 * event is dropped while its receiver is null.
 */
package app.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f1.AnalyticsConnector;

import java.util.Locale;

import k1.AnalyticsEventReceiver;

class AnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    private AnalyticsEventReceiver crashlyticsListener;
    private AnalyticsEventReceiver otherListener;

    AnalyticsListener() {
    }

    private static void dispatchEvent(@Nullable AnalyticsEventReceiver receiver, @NonNull String name, @NonNull Bundle bundle) {
        if (receiver == null) {
            return;
        }
        receiver.onEvent(name, bundle);
    }

    private void routeEvent(@NonNull String analyticsName, @NonNull Bundle parameters) {
        // For example, a "_o" value of "clx" goes to crashlytics. A missing "_o" gives null, which
        // does not equal "clx", so the event goes to the other receiver.
        dispatchEvent("clx".equals(parameters.getString("_o")) ? this.crashlyticsListener : this.otherListener, analyticsName, parameters);
    }

    @Override
    public void onMessageTriggered(int messageType, @Nullable Bundle payload) {
        j1.Logger.getLogger().v(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", messageType, payload));
        if (payload == null) {
            return;
        }
        String name = payload.getString("name");
        // Messages without a name are ignored, since a receiver needs an event name.
        if (name != null) {
            Bundle params = payload.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }
            routeEvent(name, params);
        }
    }

    public void setOtherListener(@Nullable AnalyticsEventReceiver receiver) {
        this.otherListener = receiver;
    }

    public void setCrashlyticsListener(@Nullable AnalyticsEventReceiver receiver) {
        this.crashlyticsListener = receiver;
    }
}
