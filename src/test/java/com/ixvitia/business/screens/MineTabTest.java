/*
 * Checks the Mine tab signed out and signed in: the header text, the login link, the rows that
 * open web pages and settings, and the rows that show dialogs. Each check opens a fresh activity
 * and pops the activities it started in click order.
 */
package com.ixvitia.business.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixvitia.business.login.view.activity.LoginActivity;
import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.business.mine.view.activity.SettingActivity;
import com.ixvitia.business.nativeh5.view.activity.CommonH5Activity;
import com.ixvitia.toktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ApiUrls;
import resource.ResourceUtils;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * A new activity per call, so the header reflects whoever is signed in at that moment.
     */
    private static MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.third_tab_wrapper).performClick();
        return main;
    }

    /**
     * Pops the next started activity, so each click must be matched by exactly one call, in order.
     */
    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Job 6: header and login link signed out; signed in, the rows open their screens. */
    @Test
    public void headerLoginLinkAndRows() throws Exception {
        Screens.server();
        MainActivity guest = openMine();
        assertEquals(ResourceUtils.getString(R.string.account_mine_tourist),
                ((TextView) guest.findViewById(R.id.text_five)).getText().toString());
        guest.findViewById(R.id.text_four).performClick();
        assertEquals(LoginActivity.class.getName(), next(guest).getComponent().getClassName());

        // The guest screen was built before this sign-in, so a new one is opened to read the
        // signed-in state.
        Screens.signIn();
        MainActivity main = openMine();
        // "Ann" is the nickname that Screens.signIn sets.
        assertEquals("Ann", ((TextView) main.findViewById(R.id.text_five)).getText().toString());
        main.findViewById(R.id.layout_second).performClick();
        Intent web = next(main);
        assertEquals(CommonH5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiUrls.webPageUrlB, web.getStringExtra("url"));
        main.findViewById(R.id.item_three).performClick();
        assertEquals(ApiUrls.webPageUrlC, next(main).getStringExtra("url"));
        main.findViewById(R.id.item_four).performClick();
        assertEquals(SettingActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.item_two).performClick();
        main.findViewById(R.id.item_one).performClick();
        // Ten ms of looper time lets both dialog fragment transactions commit before the lookups.
        Screens.idle(10);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("contact_us_dialog"));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("language_choose_dialog"));
    }
}
