/*
 * Checks the two session paths that run outside the login screen: the visitor login started with
 * the foreground tasks, and the token re-login started by Navigator.refreshSession. Both count
 * what the StubServer received and wait on the main looper through LoginFlow.until.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.navigation.Navigator;
import stubserver.StubServer;
import tasks.AppTaskRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /** Job 5: the visitor login runs when the app comes to the foreground, once per install. */
    @Test
    public void visitorLoginRunsOncePerInstall() throws Exception {
        StubServer server = LoginFlow.server();
        AppTaskRunner.runForegroundTasks();
        LoginFlow.until(() -> LoginFlow.account().isVisitor());
        LoginFlow.account().logout();
        AppTaskRunner.runForegroundTasks();
        // Gives a second visitor login, if one were sent, time to reach the server before the
        // count is read; the count must stay 1 even though the account was logged out in between.
        Thread.sleep(200);
        assertEquals(1, server.received("/login/visitor_login/login").size());
        assertNull(LoginFlow.account().getAccountInfo());
    }

    /** Job 5: a session refresh logs in again with the token; a refused token drops the account. */
    @Test
    public void tokenReloginKeepsOrDropsTheAccount() throws Exception {
        StubServer server = LoginFlow.server();
        LoginFlow.signIn("g-eve", "Eve");
        String accid = LoginFlow.account().getAccountInfo().getAccid();
        Navigator.refreshSession(RuntimeEnvironment.getApplication());
        LoginFlow.until(() -> server.received("/login/main_login/loginwithtoken").size() == 1);
        LoginFlow.until(() -> !LoginFlow.account().getAccountInfo().isFirstLogin());
        assertEquals("Eve", LoginFlow.account().getName());

        // Marking the account for deletion on the server makes the next token login end with no
        // saved account, while the request count still grows to 2.
        server.markPendingDeletion(accid);
        Navigator.refreshSession(RuntimeEnvironment.getApplication());
        LoginFlow.until(() -> LoginFlow.account().getAccountInfo() == null);
        assertTrue(server.received("/login/main_login/loginwithtoken").size() == 2);
    }
}
