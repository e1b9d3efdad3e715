/*
 * Checks the splash screen: with no splash ad the progress bar fills, and after at least 1 s of
 * looper time the main screen starts with the launch intent's tag and extra, and the splash
 * finishes. A second test draws the bar with native graphics and checks that its track image fills
 * the bar after the width changed from zero to full.
 */
package com.ixvitia.business.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.business.nativeh5.view.widget.CustomProgressBar;
import com.ixvitia.business.welcome.WelcomeActivity;
import com.ixvitia.toktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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
        // Uptime is read before the build, so the 1 s check measures the looper time setup ran
        // through.
        long start = SystemClock.uptimeMillis();
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        // The bar has reached exactly 100.
        assertEquals(100f, ((CustomProgressBar) splash.findViewById(R.id.progress_bar)).getProgress(), 0f);
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);
        // Only main is expected to have been started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("intent_tag", 0));
        assertEquals("http://x/page", next.getStringExtra("intent_extra"));
        // The splash finishes once it has started main.
        assertTrue(splash.isFinishing());
    }

    /** The bar's track image fills the whole bar, also after a first measure that gave it no width. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void progressBarTrackFillsTheBar() {
        CustomProgressBar bar = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_welcome, null).findViewById(R.id.progress_bar);
        int height = View.MeasureSpec.makeMeasureSpec(8, View.MeasureSpec.EXACTLY);
        // Measured first at width 0, then at 200, so the track has to follow the new size, not
        // keep the zero width.
        bar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), height);
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), height);
        bar.layout(0, 0, 200, 8);
        Bitmap shot = Bitmap.createBitmap(200, 8, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shot));
        // Samples a point at x=150, mid-height, which must carry the track's colour.
        assertEquals(0xFFDFDFDF, shot.getPixel(150, 4));
    }
}
