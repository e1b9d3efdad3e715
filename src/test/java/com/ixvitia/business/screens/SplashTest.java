package com.ixvitia.business.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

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

    /**
     * Job 1: with no splash ad the bar runs to the end, and after 1 s the main screen opens with the
     * launch tag and extra. (Making the screen visible runs the looper through its posted work.)
     */
    @Test
    public void progressThenMainScreenAfterOneSecondWithTheLaunchTag() {
        Screens.server();
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .putExtra("intent_tag", 7)
                .putExtra("intent_extra", "http://x/page");
        long start = SystemClock.uptimeMillis();
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        assertEquals(100f, ((CustomProgressBar) splash.findViewById(R.id.progress_bar)).getProgress(), 0f);
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("intent_tag", 0));
        assertEquals("http://x/page", next.getStringExtra("intent_extra"));
        assertTrue(splash.isFinishing());
    }
}
