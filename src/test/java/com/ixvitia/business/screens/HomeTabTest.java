/*
 * Checks the home screen's two sub-tabs, Follow at index 0 and Recommend at index 1 and the
 * default, and the ways of switching between them: a tap on a title in the indicator and event 19
 * on the app event bus.
 */
package com.ixvitia.business.screens;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.ixvitia.business.app.manager.AppEventBus;
import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.common.view.magicindicator.MagicIndicator;
import com.ixvitia.toktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resource.ResourceUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /** Job 3: Follow and Recommend (the default); a title tap switches, event 19 goes to Recommend. */
    @Test
    public void followAndRecommendSubTabsAndEventNineteen() {
        Screens.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager home = main.findViewById(R.id.view_pager);
        assertEquals(ResourceUtils.getString(R.string.app_follow), home.getAdapter().getPageTitle(0));
        assertEquals(ResourceUtils.getString(R.string.app_recommend), home.getAdapter().getPageTitle(1));
        // Recommend is selected on open.
        assertEquals(1, home.getCurrentItem());

        MagicIndicator strip = main.findViewById(R.id.magic_indicator);
        ((ViewGroup) strip.getNavigator().getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0, home.getCurrentItem());

        // The page changes with no looper run, so the bus delivers this post synchronously.
        AppEventBus.getInstance().post(19);
        assertEquals(1, home.getCurrentItem());
    }
}
