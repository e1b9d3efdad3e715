/*
 * Forwards name and params untouched and adds only the fixed origin. BlockingAnalyticsEventLogger
 * wraps it to wait for the echo.
 */
package k1;

import android.os.Bundle;

/** Logs events to the connector under the Crashlytics origin "clx". */
public class CrashlyticsOriginAnalyticsEventLogger implements AnalyticsEventLogger {
    private final f1.AnalyticsConnector connector;

    public CrashlyticsOriginAnalyticsEventLogger(f1.AnalyticsConnector connector) {
        this.connector = connector;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        connector.logEvent("clx", name, params);
    }
}
