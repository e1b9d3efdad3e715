/*
 * Starts the app the way a launcher does, inside Robolectric with the stub server up. It asks the
 * package manager for the MAIN/LAUNCHER activity of the app's own package and builds it. It then
 * reads the activity the splash started and builds that as the main screen, and clicks each tab in
 * turn. After each step it idles, draws the window into a PNG under target/screens and prints the
 * screen's class. It makes no assertions; the printed lines and images are its output.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixvitia.business.screens.Screens;
import com.ixvitia.toktv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in Robolectric, its host, with the stub server up: the manifest's launcher
 * activity, the splash, the main screen, then each tab; prints which screen is up and saves a
 * screenshot of each under target/screens/. Run: see README, "Start".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /**
     * Relative to the working directory the test runs in.
     */
    private final File dir = new File("target/screens");

    @Test
    public void run() throws Exception {
        Screens.server();
        // Robolectric's MediaPlayer plays a source only when told its length: the stub's videos as 30 s clips.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        Screens.idle(500);
        shoot(splash, "1-splash");

        // The splash gets 1200 ms in all before the intent it started is read;
        // getNextStartedActivity would return null if it had not started one yet.
        Screens.idle(700);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Screens.idle(1000);
        shoot(main, "2-main-home-recommend");
        tab(main, R.id.second_tab_wrapper, "3-main-theater");
        tab(main, R.id.third_tab_wrapper, "4-main-mine");
        tab(main, R.id.home_tab_wrapper, "5-main-home");
    }

    private void tab(Activity main, int tabId, String name) throws Exception {
        main.findViewById(tabId).performClick();
        // Each tab gets 1.5 s so its server data arrives and draws before the shot.
        Screens.idle(1500);
        shoot(main, name);
    }

    private void shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view may have zero size if not laid out, and a bitmap needs at least 1 by 1,
        // hence the Math.max.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen up: " + activity.getClass().getSimpleName() + " (" + name + ") -> " + file);
    }
}
