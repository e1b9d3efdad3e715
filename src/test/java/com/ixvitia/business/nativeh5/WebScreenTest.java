/*
 * Tests CommonH5Activity and the Navigator calls that open it: load settings and loader, sign-in
 * gates, links to other apps and downloads, and the file chooser with its camera permission.
 * Screens open as in the app: a Navigator call queues an intent on the application, started()
 * takes it from the application shadow, and Web.open builds the activity from it. The events a
 * real page would cause are sent by calling the WebViewClient, WebChromeClient and
 * DownloadListener the screen installed, taken from the WebView shadow.
 */
package com.ixvitia.business.nativeh5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixvitia.business.login.view.activity.LoginActivity;
import com.ixvitia.business.nativeh5.view.activity.CommonH5Activity;
import com.ixvitia.business.nativeh5.view.widget.CommonLoadingView;
import com.ixvitia.business.screens.Screens;
import com.ixvitia.toktv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiUrls;
import app.navigation.Navigator;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.server();
    }

    private Intent started() {
        // Removes and returns the next intent the application started, or null when none is
        // queued.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Page A as Settings opens it: URL flags, no http content in an https page, the loader
     * until the page is in (and again for a retry right after), offline retry.
     */
    @Test
    public void opensPageWithFlagsLoaderAndRetry() {
        Navigator.openCommonH5(app, ApiUrls.webPageUrlA);
        Intent intent = started();
        CommonH5Activity screen = Web.open(intent);
        WebView web = Web.view(screen);
        View loader = screen.findViewById(R.id.h5_loading_view);
        assertEquals(ApiUrls.webPageUrlA, shadowOf(web).getLastLoadedUrl());
        // The https page may load no http content: mixed content is never allowed.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals(View.GONE, screen.findViewById(R.id.h5_title_bar).getVisibility());
        assertEquals(View.VISIBLE, loader.getVisibility());
        // Progress 100 hides the loader after idling; a retry right after a finished load shows
        // the loader again.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        Screens.idle(600);
        assertEquals(View.GONE, loader.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        screen.findViewById(R.id.tv_loadingview_retry).performClick();
        Screens.idle(600);
        assertEquals(View.VISIBLE, loader.getVisibility());
        ((CommonLoadingView) loader).showVideoFailed();
        ((CommonLoadingView) loader).showContent();
        // showContent after showVideoFailed hides the video-fail layout again.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_loadingview_videofail).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored for the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the screen loads no URL and shows its retry content; once the
        // network is back, retry loads page A.
        CommonH5Activity offline = Web.open(intent);
        assertNull(shadowOf(Web.view(offline)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.rl_loadingview_content).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        offline.findViewById(R.id.tv_loadingview_retry).performClick();
        assertEquals(ApiUrls.webPageUrlA, shadowOf(Web.view(offline)).getLastLoadedUrl());
    }

    /** Pages B, C, D and openPage need sign-in; else the login screen with its login_from. */
    @Test
    public void gatesSendGuestsToLogin() throws Exception {
        Navigator.openWebPageB(app);
        Intent b = started();
        assertEquals(LoginActivity.class.getName(), b.getComponent().getClassName());
        // Guests go to login with login_from 3 for page B, 4 for C and 1 for openPage, which also
        // carries the url along; page D starts nothing at all.
        assertEquals(3, b.getIntExtra("login_from", 0));
        Navigator.openWebPageC(app);
        assertEquals(4, started().getIntExtra("login_from", 0));
        Navigator.openPage(app, "https://example.org/x");
        Intent page = started();
        assertEquals(1, page.getIntExtra("login_from", 0));
        assertEquals("https://example.org/x", page.getStringExtra("url"));
        Navigator.openWebPageD(app);
        assertNull(started());

        // Signed in, each entry opens its page directly on CommonH5Activity.
        Screens.signIn();
        Navigator.openWebPageB(app);
        assertEquals(ApiUrls.webPageUrlB, started().getStringExtra("url"));
        Navigator.openWebPageC(app);
        assertEquals(ApiUrls.webPageUrlC, started().getStringExtra("url"));
        Navigator.openWebPageD(app);
        Intent d = started();
        assertEquals(CommonH5Activity.class.getName(), d.getComponent().getClassName());
        assertEquals(ApiUrls.webPageUrlD, d.getStringExtra("url"));
        Navigator.openPage(app, "https://example.org/x");
        assertEquals("https://example.org/x", started().getStringExtra("url"));
    }

    /** A non-http link opens an outside app; a download goes to the browser. */
    @Test
    public void externalLinksAndDownloads() {
        Navigator.openCommonH5(app, ApiUrls.webPageUrlA);
        CommonH5Activity screen = Web.open(started());
        WebView web = Web.view(screen);
        // true means the screen handled the non-http link by starting an ACTION_VIEW intent; page
        // B's https URL returns false and stays in the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "line://msg/text/hi"));
        Intent outside = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("line://msg/text/hi", outside.getDataString());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.webPageUrlB));

        // A download starts a browsable ACTION_VIEW intent for the file URL instead of downloading
        // in the app.
        shadowOf(web).getDownloadListener().onDownloadStart("https://example.org/app.apk", "", "", "application/vnd.android.package-archive", 10);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://example.org/app.apk", browser.getDataString());
    }

    /** The chooser the screen started for its result (the permission request comes before it). */
    private static Intent chooser(Activity screen) {
        Intent i;
        // Idles first so the screen can start its intents, then drops started-for-result intents
        // until the chooser.
        Screens.idle(10);
        do {
            i = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_CHOOSER.equals(i.getAction()));
        return i;
    }

    /**
     * The file input: the camera is asked (storage write, never granted on this Android, is
     * not); denial answers null; granted, camera + gallery; the pick or a cancel goes back.
     */
    @Test
    public void fileChooser() {
        Navigator.openCommonH5(app, ApiUrls.webPageUrlA);
        CommonH5Activity screen = Web.open(started());
        WebView web = Web.view(screen);
        List<Uri[]> answers = new ArrayList<>();

        // The first request asks only for CAMERA; denial answers the callback once with null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // With CAMERA granted, shared storage set and a resolvable camera activity, the chooser
        // gets a capture intent among its initial intents.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        java.nio.file.Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage); // one shared storage, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        Intent chooser = chooser(screen);
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("com.example.camera", capture.getPackage());
        // The capture targets the registered camera package and writes to a content Uri.
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        Uri picked = Uri.parse("content://media/external/images/1");
        // The result goes to the chooser intent; the picked Uri comes back as a one-element array,
        // the second answer.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(1));

        // A cancelled chooser answers null, so the page's callback is answered on every path.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        shadowOf(screen).receiveResult(chooser(screen), Activity.RESULT_CANCELED, null);
        assertNull(answers.get(2));
    }
}
