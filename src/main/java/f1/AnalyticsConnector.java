/*
 * A pure contract. Callers log events through logEvent and hear about them through the listener
 * registered for an origin.
 */
package f1;

import android.os.Bundle;

/** Analytics connector: logs events under an origin and takes one listener per origin. */
public interface AnalyticsConnector {
    /** Logs event name with its params under the given origin. */
    void logEvent(String origin, String name, Bundle params);

    /** Registers a listener for an origin; null when the origin already has one. */
    AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener);

    /** Handle of a registered listener. */
    interface AnalyticsConnectorHandle {
    }

    /** Receives analytics messages: an id and extras holding "name" and "params". */
    interface AnalyticsConnectorListener {
        /**
         * messageType is the id the connector passes; payload holds the event under the keys
         * "name" and "params", so a receiver rebuilds the event from those two entries.
         */
        void onMessageTriggered(int messageType, Bundle payload);
    }
}
