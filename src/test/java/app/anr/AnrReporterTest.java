/*
 * Checks that a not-responding state reported by the ActivityManager is saved as a single report
 * file even when it is seen twice, and that sending reports hands work to the SDK executor. A
 * Robolectric shadow replaces getProcessesInErrorState with a static list the test fills. The SDK
 * is initialised with an executor that only collects runnables.
 */
package app.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import app.util.ReportUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnrReporterTest.ErrorStateShadow.class)
public class AnrReporterTest {

    /** The process state the detector polls: set by the test. */
    @Implements(ActivityManager.class)
    public static class ErrorStateShadow extends ShadowActivityManager {
        /**
         * Static so the test can fill it before the detector polls; as a static it keeps its value
         * for anything else run in the same sandbox.
         */
        static List<ActivityManager.ProcessErrorStateInfo> errors;

        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            return errors;
        }
    }

    /**
     * Builds an entry tagged with this process's uid and the given condition; the list holds one
     * crash and one hang, and one report file is expected after two polls.
     */
    private static ActivityManager.ProcessErrorStateInfo error(int condition) {
        ActivityManager.ProcessErrorStateInfo info = new ActivityManager.ProcessErrorStateInfo();
        info.condition = condition;
        info.uid = Process.myUid();
        info.shortMsg = "Input dispatching timed out";
        return info;
    }

    @Test
    public void anrInProcessStateIsSavedOnceThenUploaded() {
        Application app = RuntimeEnvironment.getApplication();
        // SDK background work (and the upload) is queued here, never run: no network
        List<Runnable> queued = new ArrayList<>();
        FacebookSdk.setExecutor(queued::add);
        FacebookSdk.setApplicationId("1234");
        FacebookSdk.setClientToken("token");
        FacebookSdk.sdkInitialize(app);

        ErrorStateShadow.errors = Arrays.asList(
                error(ActivityManager.ProcessErrorStateInfo.CRASHED),
                error(ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING));
        ActivityManager am = app.getSystemService(ActivityManager.class);
        for (int i = 0; i < 2; i++) {
            // two polls of one unchanged hang: one report
            AnrDetector.checkProcessErrors(am);
        }
        assertEquals(1, ReportUtils.listReportFiles().length);

        // Cleared so the check below sees only work queued by sendReports, not work queued during
        // SDK initialisation.
        queued.clear();
        AnrReporter.sendReports();
        assertFalse(queued.isEmpty());
    }
}
