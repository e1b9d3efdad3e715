/*
 * Exercises the account screens with a user signed in through LoginFlow against its stub server.
 * The account security screen must show only the bound Google row, open the deletion web page, and
 * on sign-out clear both the account and the AccessToken and restart the main screen as a guest.
 * The Mine header must open the personal center with the account's name, invite code, link state
 * and avatar.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.business.mine.view.activity.AccountSecurityActivity;
import com.ixvitia.business.mine.view.activity.PersonalCenterActivity;
import com.ixvitia.business.nativeh5.view.activity.CommonH5Activity;
import com.ixvitia.toktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Casts the found view to TextView, so the id must name a text view on that screen.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 6: bound accounts shown; delete account opens web page D. */
    @Test
    public void accountSecurityShowsBindsAndDeletes() throws Exception {
        LoginFlow.server();
        LoginFlow.signIn("g-gus", "Gus");
        AccountSecurityActivity screen = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // The account signed in as "g-gus" shows its Google row with that id; the Facebook row
        // stays hidden since no token is set in this test.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_google_bar).getVisibility());
        assertEquals("g-gus", text(screen, R.id.google_account_text));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_facebook_bar).getVisibility());
        // The user id row shows the account's invite code.
        assertEquals(LoginFlow.account().getInviteCode(), text(screen, R.id.user_id_text));

        screen.findViewById(R.id.delete_account).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), web.getComponent().getClassName());
        // The delete button opens CommonH5Activity with ApiUrls.webPageUrlD passed as the "url"
        // extra.
        assertEquals(ApiUrls.webPageUrlD, web.getStringExtra("url"));
    }

    /** Job 6: sign out, with the SDKs as the app's start left them, ends both sessions; main restarts as a guest. */
    @Test
    public void signOutRestartsTheMainScreenAsAGuest() throws Exception {
        LoginFlow.server();
        LoginFlow.signIn("g-ida", "Ida");
        // A current AccessToken is set so the sign-out must end that session too.
        AccessToken.setCurrentAccessToken(new AccessToken("tok", FacebookSdk.getApplicationId(), "fb-8",
                null, null, null, null, null, null, null));
        AccountSecurityActivity screen = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        screen.findViewById(R.id.logout_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.i).performClick();

        // After the dialog click, both the stored account info and the current AccessToken must be
        // null.
        assertNull(LoginFlow.account().getAccountInfo());
        assertNull(AccessToken.getCurrentAccessToken());
        // The restart is started from the application, not the screen; masking the flags checks
        // only that FLAG_ACTIVITY_CLEAR_TASK is set.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MainActivity main = LoginFlow.openMine();
        // The reopened Mine tab shows the guest text in text_five.
        assertEquals(main.getString(R.string.account_mine_tourist), text(main, R.id.text_five));
    }

    /** Job 7: the Mine header opens the personal center: avatar, name, invite code, Google bound. */
    @Test
    public void personalCenterFromTheMineHeader() throws Exception {
        LoginFlow.server();
        LoginFlow.signIn("g-hal", "Hal");
        MainActivity main = LoginFlow.openMine();
        main.findViewById(R.id.layout_first).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), started.getComponent().getClassName());
        // The personal center is built from the intent the header started, so it receives the same
        // extras.
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class, started).setup().get();
        View name = center.findViewById(R.id.name_modify_item);
        assertEquals("Hal", ((TextView) name.findViewById(R.id.text_view)).getText().toString());
        View invite = center.findViewById(R.id.invite_code_copy_item);
        assertEquals(LoginFlow.account().getInviteCode(), ((TextView) invite.findViewById(R.id.invite_code_text_view)).getText().toString());
        View google = center.findViewById(R.id.google_bind_item);
        // A Google-bound account must read "Linked", and the avatar view must hold a drawable.
        assertEquals("Linked", ((TextView) google.findViewById(R.id.google_text_view)).getText().toString());
        assertNotNull(((ImageView) center.findViewById(R.id.portraitImage)).getDrawable());
    }
}
