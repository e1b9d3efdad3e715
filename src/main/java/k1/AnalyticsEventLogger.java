/*
 * Implemented by the connector-backed logger, the blocking wrapper and the no-op logger in this
 * package.
 */
package k1;

import android.os.Bundle;

/** Logs an analytics event. */
public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}
