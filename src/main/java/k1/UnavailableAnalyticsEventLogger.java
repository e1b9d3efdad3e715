/*
 * Writes one debug line per call and discards name and params, so callers always have a logger to
 * call.
 */
package k1;

import android.os.Bundle;

/** Event logger used while analytics is unavailable: the event is dropped. */
public class UnavailableAnalyticsEventLogger implements AnalyticsEventLogger {
    @Override
    public void logEvent(String name, Bundle params) {
        j1.Logger.getLogger().d("No analytics yet: the event is dropped.");
    }
}
