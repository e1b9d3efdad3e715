/*
 * Each logEvent arms a fresh one-count latch, logs, then blocks the calling thread until onEvent
 * counts the latch down or the timeout passes; it then disarms. synchronized allows one wait at a
 * time, and the volatile field lets onEvent on another thread see the armed latch.
 */
package k1;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Logs through the wrapped logger, then waits up to the timeout for an event to come back through
 * onEvent (the connector's echo of the logged event).
 */
public class BlockingAnalyticsEventLogger implements AnalyticsEventLogger, AnalyticsEventReceiver {
    private final CrashlyticsOriginAnalyticsEventLogger logger;
    private final int timeout;
    private final TimeUnit timeUnit;
    private volatile CountDownLatch latch;

    public BlockingAnalyticsEventLogger(CrashlyticsOriginAnalyticsEventLogger logger, int timeout, TimeUnit timeUnit) {
        this.logger = logger;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public synchronized void logEvent(String name, Bundle params) {
        // Armed before logging, so an echo that arrives while logger.logEvent is still running is
        // not missed.
        latch = new CountDownLatch(1);
        logger.logEvent(name, params);
        try {
            if (!latch.await(timeout, timeUnit)) {
                j1.Logger.getLogger().w("The logged event did not come back from analytics in time.");
            }
        } catch (InterruptedException e) {
            j1.Logger.getLogger().w("Stopped waiting for the logged event to come back from analytics.");
        }
        latch = null;
    }

    @Override
    public void onEvent(String name, Bundle params) {
        // Reading the field once means a concurrent reset to null cannot break the check. Any
        // event releases the wait whatever its name, and an event with no wait armed is ignored.
        CountDownLatch current = latch;
        if (current != null) {
            current.countDown();
        }
    }
}
