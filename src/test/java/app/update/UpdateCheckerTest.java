/*
 * Drives the app's update check through real activities against the shared stub server, which
 * answers with the update type the test sets. startMain and clickUpdateRow choose the answer and
 * open a screen. answered waits until the server has seen one more request, the shared thread pool
 * has gone idle and the main looper has run the reply.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ixvitia.business.R;
import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.business.mine.view.activity.SettingActivity;
import com.xm.xmcommon.util.XMThreadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import app.config.AppState;
import stubserver.StubServer;

/**
 * The update check from the main screen's start (mode 0) and the settings screen's update row
 * (mode 1), against the stub server. The addresses are read once per sandbox, so updateui is listed
 * as instrumented to give this class a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"updateui"})
public class UpdateCheckerTest {
    private static final String PATH = "/update/androidupdate/android";
    private StubServer server;
    private int sent;

    @Before
    public void setUp() {
        server = StubServer.shared();
        // Cleared so the server's request count lines up with sent, which starts at zero again in
        // each new test instance.
        server.clearReceived();
        AppState.setApplication(RuntimeEnvironment.getApplication());
        AppState.setContext(RuntimeEnvironment.getApplication());
    }

    /** The main screen's start makes the silent check (mode 0). */
    private Activity startMain(String updateType) throws Exception {
        server.updateType = updateType;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The silent check starts during the activity's setup, so its reply is awaited here;
        // manual checks are awaited by the test itself after it inspects the progress dialog.
        answered();
        return main;
    }

    /** SettingActivity's update row makes the manual check (mode 1). */
    private Activity clickUpdateRow(String updateType) {
        server.updateType = updateType;
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.secondItem).performClick();
        return settings;
    }

    /** Waits for the request to reach the server and its answer to be handed to the main thread. */
    private void answered() throws Exception {
        // Waits for the sent-th request in total, so each call expects exactly one new request.
        assertNotNull(server.await(PATH, ++sent, 10000));
        ThreadPoolExecutor pool = (ThreadPoolExecutor) XMThreadManager.getExecutorService();
        // At most 500 polls of 20 ms, about ten seconds, for the pool to finish with the reply
        // before the main looper is drained.
        for (int i = 0; i < 500 && pool.getActiveCount() > 0; i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void silentCheckShowsNothingOrTheOptionalDialogOnceADay() throws Exception {
        startMain("0");
        // With answer 0 the silent check opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        startMain("1");
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(optional.isShowing());
        assertEquals("2.0.0", text(optional, R.id.update_version));
        optional.findViewById(R.id.update_later).performClick();
        assertFalse(optional.isShowing());

        // A third start shows nothing new: the count of shown dialogs stays at the one optional
        // dialog.
        startMain("1");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndItsButtonOpensTheStorePage() throws Exception {
        Activity main = startMain("2");
        Dialog forced = ShadowDialog.getLatestDialog();
        // Back and the confirm button both leave the dialog showing; the button only starts the
        // store page, which is read from the next started intent.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.update_confirm).performClick();
        assertTrue(forced.isShowing());
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void manualCheckShowsProgressThenTheNoUpdateToastOrTheUpdateDialog() throws Exception {
        clickUpdateRow("0");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Checking for updates…", text(progress, R.id.l));
        // Awaited only here, so the progress dialog was still showing when it was checked above.
        answered();
        assertFalse(progress.isShowing());
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());

        Activity settings = clickUpdateRow("1");
        answered();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Version 2.0.0 is available. Update now?", text(confirm, R.id.j));
        // Clicking view i is expected to close the dialog and start an activity.
        confirm.findViewById(R.id.i).performClick();
        assertFalse(confirm.isShowing());
        assertNotNull(shadowOf(settings).getNextStartedActivity());
    }
}
