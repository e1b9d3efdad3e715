package com.ixvitia.business.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.business.nativeh5.view.widget.CustomProgressBar;
import com.ixvitia.business.welcome.WelcomeActivity;
import com.ixvitia.toktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Job 1: with no splash ad the bar runs for 1 s, then the main screen opens with the tag. */
    @Test
    public void progressThenMainScreenAfterOneSecondWithTheLaunchTag() {
        Screens.server();
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .putExtra("intent_tag", 7)
                .putExtra("intent_extra", "http://x/page");
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        CustomProgressBar bar = splash.findViewById(R.id.progress_bar);

        Screens.idle(500);
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < 100);
        assertNull(shadowOf(splash).getNextStartedActivity());

        Screens.idle(600);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("intent_tag", 0));
        assertEquals("http://x/page", next.getStringExtra("intent_extra"));
        assertTrue(splash.isFinishing());
    }
}
