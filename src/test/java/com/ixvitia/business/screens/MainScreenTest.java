/*
 * Checks the main screen's bottom tabs, the double-back exit and the launch-time jumps. Tab taps
 * move main_view_pager, which is separate from the home screen's inner pager. The first-open test
 * sets a global flag and clears it at the end so later tests in the same JVM see it off.
 */
package com.ixvitia.business.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.ixvitia.business.dramacontent.common.bean.DramaJumpParam;
import com.ixvitia.business.main.manager.FirstDefaultJumpManager;
import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.business.theater.view.activity.DramaDetailActivity;
import com.ixvitia.toktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.common.AppFlags;
import resource.ResourceUtils;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Job 2: the tabs switch pages, a re-tap stays, back twice within 2 s leaves. */
    @Test
    public void tabsSwitchAndBackTwiceLeaves() {
        Screens.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.third_tab_wrapper).performClick();
        // The third tab is page 2.
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.second_tab_wrapper).performClick();
        // A second tap on the selected tab leaves the page where it is.
        main.findViewById(R.id.second_tab_wrapper).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.home_tab_wrapper).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The looper clock is not advanced between the two presses, so the second falls inside the
        // 2 s window.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        // Runs pending work without moving the clock, so the exit toast gets shown.
        Screens.idle(0);
        assertEquals(ResourceUtils.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
    }

    /** Job 2: tag 4 opens Mine; on first open the channel's default drama opens the detail screen. */
    @Test
    public void tagFourOpensMineAndFirstOpenJumpsToTheDefaultDrama() throws Exception {
        Screens.server();
        AppFlags.setFirstOpen(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("intent_tag", 4)).setup().get();
        // intent_tag 4 opens page 2, which is Mine.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());

        FirstDefaultJumpManager.Companion.getInstance().requestFirstDefaultJump();
        // The jump waits on the server's answer, so the test polls until an activity has been
        // started.
        Screens.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DramaDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is opened with jumpFrom "10".
        assertEquals("10", ((DramaJumpParam) detail.getSerializableExtra("jumpParam")).getJumpFrom());
        AppFlags.setFirstOpen(false);
    }
}
