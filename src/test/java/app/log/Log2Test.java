package app.log;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Log2Test {

    @After
    public void off() {
        LogDelegate.INSTANCE.setEnabled(false);
    }

    @Test
    public void logsToLogcatOnlyWhenEnabled() {
        Log2.INSTANCE.info("Log2Test", "off");
        LogDelegate.INSTANCE.setEnabled(true);
        Log2.INSTANCE.info("Log2Test", "on");
        Log2.INSTANCE.error("Log2Test", "failed", new IllegalStateException());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Log2Test");
        assertEquals(2, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals("on", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals(IllegalStateException.class, logs.get(1).throwable.getClass());
    }
}
