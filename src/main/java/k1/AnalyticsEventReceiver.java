/*
 * Implemented by the blocking logger, to release its wait, and by the breadcrumb receiver.
 */
package k1;

import android.os.Bundle;

/** Receives analytics events heard from the connector. */
public interface AnalyticsEventReceiver {
    void onEvent(String name, Bundle params);
}
