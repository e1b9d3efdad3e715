/*
 * Runs each sign-in provider end to end against the StubServer: Google, Facebook, LINE and the
 * pending-deletion dialog. Each test taps a provider button on the login screen, answers the
 * sign-in activity it started with a result intent, waits for the login screen to finish and then
 * reads the saved account. The Facebook Graph profile request is replaced by the FacebookGraph
 * shadow installed through @Config, so that step needs no network.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.ixvitia.business.login.view.activity.LoginActivity;
import com.ixvitia.business.login.view.dialog.AppliedLogoutDialog;
import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.toktv.R;

import org.json.JSONObject;

import app.navigation.ClickUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignInTest.FacebookGraph.class)
public class SignInTest {

    /** The Graph API's part: the /me request is answered with a profile, not sent. */
    @Implements(GraphRequest.class)
    public static class FacebookGraph {
        @RealObject
        GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() throws Exception {
            JSONObject me = new JSONObject("{\"id\":\"fb-7\",\"name\":\"Bob\",\"gender\":\"male\","
                    + "\"picture\":{\"data\":{\"url\":\"http://img/bob.png\"}}}");
            // The callback runs at once on the caller's thread, before executeAsync returns, with
            // a profile whose id fb-7 matches the user id of the access token the Facebook test
            // builds.
            request.getCallback().onCompleted(new GraphResponse(request, null, me.toString(), me));
            return null;
        }
    }

    /** Job 1: Google sign-in, the server login, the account saved, Mine shows the user. */
    @Test
    public void googleSignInSavesTheAccountAndMineShowsTheUser() throws Exception {
        StubServer server = LoginFlow.server();
        LoginFlow.signIn("g-1", "Ann");

        assertEquals(1, server.received("/login/main_login/loginwithotheraccount").size());
        assertEquals("Ann", LoginFlow.account().getName());
        assertEquals(24, LoginFlow.account().getUserType());
        MainActivity main = LoginFlow.openMine();
        // text_five on the Mine tab shows the saved display name.
        assertEquals("Ann", ((TextView) main.findViewById(R.id.text_five)).getText().toString());
    }

    /** Job 2: Facebook needs its app; then the SDK's login and Graph profile lead to the account. */
    @Test
    public void facebookSignInNeedsTheAppThenSavesTheAccount() throws Exception {
        LoginFlow.server();
        LoginActivity login = LoginFlow.openLogin();
        login.findViewById(R.id.first_item_layout).performClick();
        // Without the com.facebook.katana package installed, the tap only shows a toast and starts
        // no activity.
        LoginFlow.until(() -> "Facebook is not installed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        Thread.sleep(ClickUtils.INTERVAL); // the button takes one tap per half second

        PackageInfo katana = new PackageInfo();
        katana.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(katana);
        login.findViewById(R.id.first_item_layout).performClick();
        // peek leaves the started activity queued so LoginFlow.answer can take it next.
        Intent started = shadowOf(login).peekNextStartedActivityForResult().intent;
        // The Facebook SDK's result must carry the same request it sent, so it is read back from
        // the started intent's bundle.
        LoginClient.Request request = started.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable("request");
        // Token string, app id and user id are set; the user id fb-7 equals the id in
        // FacebookGraph's profile, and the remaining arguments are left null.
        AccessToken token = new AccessToken("tok", "1", "fb-7", Collections.singleton("public_profile"),
                null, null, null, null, null, null);
        LoginFlow.answer(login, new Intent().putExtra(LoginFragment.RESULT_KEY,
                LoginClient.Result.createTokenResult(request, token)));
        LoginFlow.until(login::isFinishing);

        assertEquals("Bob", LoginFlow.account().getName());
        assertEquals("fb-7", LoginFlow.account().getLoginInfo(23).getAccount());
    }

    /**
     * Job 4: a visitor signs in with an identity whose account asked to be deleted (server code
     * 99001): keeping the deletion reports a failure; recovering resends with the recover status.
     */
    @Test
    public void pendingDeletionIsKeptOrRecovered() throws Exception {
        StubServer server = LoginFlow.server();
        // Creates the Google account g-del on the server first, as if made on another device, so
        // the test can mark it for deletion by its accid.
        String accid = LoginFlow.post("/login/main_login/loginwithotheraccount", "usertype=24&unionid=g-del&nickname=Dee")
                .getJSONObject("userinfo").getString("accid");
        server.markPendingDeletion(accid);
        // Starting as a visitor lets the test show later that keeping the deletion leaves the
        // account a visitor.
        new VisitorLogin().requestVisitorLogin(null);
        LoginFlow.until(() -> LoginFlow.account().isVisitor());

        LoginActivity login = LoginFlow.openLogin();
        login.findViewById(R.id.second_item_layout).performClick();
        LoginFlow.answer(login, LoginFlow.google("g-del", "Dee"));
        LoginFlow.until(() -> ShadowDialog.getLatestDialog() instanceof AppliedLogoutDialog);
        // Confirming keeps the deletion: the account stays a visitor and the login screen stays
        // open.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        assertTrue(LoginFlow.account().isVisitor());
        assertFalse(login.isFinishing());

        // Waits out ClickUtils.INTERVAL so the second tap on the same button is not dropped.
        Thread.sleep(ClickUtils.INTERVAL);
        login.findViewById(R.id.second_item_layout).performClick();
        LoginFlow.answer(login, LoginFlow.google("g-del", "Dee"));
        // The dismissed first dialog stays the latest until the second appears, so isShowing tells
        // them apart.
        LoginFlow.until(() -> ShadowDialog.getLatestDialog() instanceof AppliedLogoutDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_text).performClick();
        LoginFlow.until(login::isFinishing);
        List<StubServer.Received> sent = server.received("/login/main_login/loginwithotheraccount");
        // The resend is the last request recorded; its del_destory_status must be 1, and the saved
        // account keeps the accid made at the start.
        assertEquals("1", sent.get(sent.size() - 1).params.get("del_destory_status"));
        assertEquals(accid, LoginFlow.account().getAccountInfo().getAccid());
        assertEquals("Dee", LoginFlow.account().getName());
    }

    /** Job 3: LINE through the stand-in (web login without the LINE app), its answer saved. */
    @Test
    public void lineSignInThroughTheStandIn() throws Exception {
        LoginFlow.server();
        LoginActivity login = LoginFlow.openLogin();
        login.findViewById(R.id.third_item_layout).performClick();
        // answer returns the intent the LINE login started, so its extras can be checked.
        Intent started = LoginFlow.answer(login, new Intent().putExtra("response_code", "SUCCESS")
                .putExtra("user_id", "line-3").putExtra("display_name", "Cho"));
        // The default true makes this fail if the extra is missing, so the assertion proves it was
        // set to false.
        assertFalse(started.getBooleanExtra("app_to_app", true));
        LoginFlow.until(login::isFinishing);

        assertEquals("Cho", LoginFlow.account().getName());
        assertEquals(54, LoginFlow.account().getUserType());
    }
}
