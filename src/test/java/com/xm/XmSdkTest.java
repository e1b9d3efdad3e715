/*
 * Starts the xm SDK once, then runs nine ordered jobs against the statics that start leaves
 * behind. The first start() brings up a stub server, sends all HTTP through it as a proxy, and
 * swaps the SDK's OkHttp client for one that rewrites https to http. It then starts the foreground
 * tracker and statistics, and waits for the install log. Later start() calls only hand the
 * existing tracker to the new Application and reset the proxy. After every test, settle() waits
 * until no new request arrives. Several jobs depend on earlier ones: the install log from the
 * start, and the appact-num fetched on job 4's foreground.
 */
package com.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.ixvitia.business.app.manager.AppLocationManager;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.manager.AppHostLinkManager;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.util.XMDeviceIdUtil;
import com.xm.xmlog.XMLogManager;
import com.xm.xmlog.bean.XMActBean;
import com.xm.xmlog.db.AppActivityLogDao;
import com.xm.xmlog.db.AppOnlineLogDao;
import com.xm.xmlog.logger.InstallLogger;
import com.xm.xmlog.manager.LogSpManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.config.AppState;
import lifecycle.AppForegroundTracker;
import statistics.StatisticsInitializer;
import stubserver.StubServer;

/**
 * The xm SDK as the app starts it (StatisticsInitializer), against the stub server reached as an
 * HTTP proxy. The SDK lives in statics, so the jobs run in order on one start; com.xm is listed
 * as instrumented so this class gets a sandbox (and statics) of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.xm"})
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class XmSdkTest {
    // Both fields are static so they outlive a single test in this class's sandbox; a null server
    // means the first start has not run yet.
    private static StubServer server;
    // The client found at start is kept so job 3 can evict its connection pool; the replacement
    // built with newBuilder shares that pool.
    private static OkHttpClient sdkClient;
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Only the first test of the class enters this branch.
        if (server == null) {
            // A server of this sandbox's own; the setting is read once, at the start, and given
            // back for the other test classes.
            server = StubServer.start(0);
            String setting = System.getProperty("toktv.server");
            System.setProperty("toktv.server", server.baseUrl());
            // The proxy and the server URL are in place before StatisticsInitializer.init, so
            // whatever the start sends reaches the stub server.
            proxy(server.port());
            AppState.setApplication(app);
            AppState.setContext(app);
            // The client is swapped before the SDK starts, so its first requests already go
            // through the rewriting interceptor.
            plainHttp();
            // as AppBootstrap.initModules does
            AppForegroundTracker.init(app);
            StatisticsInitializer.init();
            // The saved value is put back, or the property is cleared if there was none.
            if (setting == null) System.clearProperty("toktv.server"); else System.setProperty("toktv.server", setting);
            // the first start's install log, answered (Robolectric drops main-thread posts left
            // at the end of a test)
            await(() -> !LogSpManager.getInstance().getString("key_app_ver", "").isEmpty());
        } else {
            // Each test has a new Application: hand it the tracker the app registered at start.
            Field f = AppForegroundTracker.class.getDeclaredField("instance");
            f.setAccessible(true);
            app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) f.get(null));
        }
        // Set again on every test because jobs 3 and 5 point the proxy at port 1 to make uploads
        // fail.
        proxy(server.port());
    }

    /**
     * The host-link config is always fetched over https (sdk-link-<host>), and the stub server
     * speaks plain HTTP only: the SDK's client sends those requests as http through the proxy.
     */
    private static void plainHttp() throws Exception {
        // The SDK keeps its client in a static field, read and replaced by reflection.
        Field f = XMHttpRequestManager.class.getDeclaredField("mOkHttpClient");
        f.setAccessible(true);
        sdkClient = (OkHttpClient) f.get(null);
        // Only the scheme changes; host and path stay. With an http URL the default proxy lookup
        // uses http.proxyHost and http.proxyPort, which point at the stub server.
        f.set(null, sdkClient.newBuilder().addInterceptor(chain -> {
            Request r = chain.request();
            return chain.proceed(r.newBuilder().url(r.url().newBuilder().scheme("http").build()).build());
        }).build());
    }

    /** Lets the answers of requests still on the way arrive before the test ends. */
    @After
    public void settle() throws InterruptedException {
        // Each pass counts received requests, waits 300 ms and runs the main looper; the loop ends
        // when a pass adds no request, so late answers are handled before the next test.
        int n;
        do {
            n = server.received().size();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } while (n != server.received().size());
    }

    @AfterClass
    public static void stop() {
        // The proxy properties are cleared so other test classes running in the same JVM connect
        // directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    // Port 1 is used by the jobs as a destination where connections fail.
    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 s; each pass runs queued main-looper work, so callbacks posted to the
        // main thread can make the condition true. On the deadline, the test fails with "timed
        // out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static int count(String path) {
        return server.received(path).size();
    }

    private static int rows() {
        // Counts the rows waiting in the SDK's activity log table.
        return AppActivityLogDao.getInstance(XMGlobal.getContext()).queryLogNumber();
    }

    @Test
    public void job1_commonParamsFilledAfterStart() throws Exception {
        Map<String, String> params = XMParam.getAppCommonParamMap();
        // The start must have filled exactly 24 common parameters, with apptypeid "toktv" and the
        // SDK's device id.
        assertEquals(24, params.size());
        assertEquals("toktv", params.get("apptypeid"));
        assertEquals(XMParam.getDeviceId(), params.get("deviceid"));
        // and they travel with the install log the start sent and with the app's own requests
        assertEquals("toktv", server.received("/apppubliclogs/install").get(0).param("apptypeid"));
        AppLocationManager.getInstance().fetchLocation();
        // The app's own location request must carry the same deviceid as the common parameters.
        assertEquals(params.get("deviceid"), server.await("/ip_infos/get_ip_info/loc", 1, 10000).param("deviceid"));
        // the app hands its location in (AppCustomParams)
        await(() -> "US".equals(XMParam.getAppCommonParamMap().get("region")));
    }

    @Test
    public void job2_androidIdThenPersistedFallback() {
        XMCommonSpManager sp = XMCommonSpManager.getInstance();
        // The cached key is cleared so getAndroidID reads Settings.Secure and returns its value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        sp.putString("key_android_id", null);
        assertEquals("a1b2c3", XMDeviceIdUtil.getAndroidID(app));

        // With no ANDROID_ID, a generated id starting with "sdk" is returned. It comes back
        // unchanged after key_android_id is cleared again.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        sp.putString("key_android_id", null);
        String uid = XMDeviceIdUtil.getAndroidID(app);
        assertTrue(uid.startsWith("sdk"));
        sp.putString("key_android_id", null);
        assertEquals(uid, XMDeviceIdUtil.getAndroidID(app));
    }

    @Test
    public void job3_installLogOnFirstStartAndVersionChange() throws Exception {
        // The start's install log stored the app version 1.0.0 and went out with isreturn and
        // isupdate both "0".
        assertEquals("1.0.0", LogSpManager.getInstance().getString("key_app_ver", ""));
        StubServer.Received first = server.received("/apppubliclogs/install").get(0);
        assertEquals("0", first.param("isreturn"));
        assertEquals("0", first.param("isupdate"));

        // An older stored version makes uploadInstallLogIfNeed send a second install log with
        // isupdate "1". The stored version is then replaced once the answer arrives.
        LogSpManager.getInstance().putString("key_app_ver", "0.0.1");
        InstallLogger.uploadInstallLogIfNeed(false);
        StubServer.Received update = server.await("/apppubliclogs/install", 2, 10000);
        assertEquals("1", update.param("isupdate"));
        await(() -> !"0.0.1".equals(LogSpManager.getInstance().getString("key_app_ver", "")));

        // a failed report (no server) leaves the version due again
        proxy(1);
        // Pooled keep-alive connections to the stub server would still be used despite the new
        // proxy setting, so they are dropped. The next report then has to connect to port 1 and
        // fail.
        sdkClient.connectionPool().evictAll();
        LogSpManager.getInstance().putString("key_app_ver", "0.0.1");
        InstallLogger.uploadInstallLogIfNeed(false);
        // The wait and looper run let the failed call finish; the old version must still be
        // stored, so the report is due again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.0.1", LogSpManager.getInstance().getString("key_app_ver", ""));
    }

    @Test
    public void job4_openLogColdThenWarm() throws Exception {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // The class's first foreground is a cold open (openway "0"). After it goes to the
        // background, a second activity counts as a warm open, and the second open log must carry
        // openway "1".
        StubServer.Received cold = server.await("/apppubliclogs/open", 1, 10000);
        assertEquals("0", cold.param("openway"));
        activity.pause().stop();
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertEquals("1", server.await("/apppubliclogs/open", 2, 10000).param("openway"));
    }

    @Test
    public void job5_activityLogBatchedAtAppActNum() throws Exception {
        // appact-num came with the host-link config fetched on the first foreground (job 4)
        await(() -> AppHostLinkManager.getInstance().getAppActNum() == 20);
        int sent = count("/apppubliclogs/batch");
        proxy(1); // the upload at 20 rows fails: the rows stay
        // Twenty rows reach the threshold, but with the proxy at port 1 the upload fails.
        for (int i = 0; i < 20; i++) {
            XMLogManager.getInstance().reportActivityLog(new XMActBean.Builder().setActid("a" + i).setType(XMActBean.TYPE_SHOW).build());
        }
        await(() -> rows() == 20);
        // The wait after the rows appear lets the failed upload finish; the 20 rows must all still
        // be there.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, rows());

        proxy(server.port());
        XMLogManager.getInstance().reportActivityLog(new XMActBean.Builder().setActid("a20").setType(XMActBean.TYPE_CLICK).build());
        // With the server back, the 21st row triggers one batch holding every stored row.
        // Splitting on "actid" gives one more piece than occurrences, so 21 occurrences make 22
        // pieces.
        StubServer.Received batch = server.await("/apppubliclogs/batch", sent + 1, 10000);
        assertTrue(batch.param("content").contains("\"a20\""));
        assertEquals(21, batch.param("content").split("actid").length - 1);
        // After a successful upload the table is empty, and exactly one new batch was sent.
        await(() -> rows() == 0);
        assertEquals(sent + 1, count("/apppubliclogs/batch"));
    }

    @Test
    public void job6_onlineTimeStoredOnBackgroundUploadedAndDeleted() throws Exception {
        // The baseline counts online-time uploads made by earlier jobs.
        int sent = count("/apppubliclogs/batchontime");
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(20);
        activity.pause().stop();
        // Going to the background stores the session's online time and uploads it in a batch
        // containing "onlinetime"; afterwards the stored online log must be empty.
        assertTrue(server.await("/apppubliclogs/batchontime", sent + 1, 10000).param("content").contains("onlinetime"));
        await(() -> AppOnlineLogDao.getInstance(app).queryLog().length() == 0);
    }

    @Test
    public void job7_hostLinkFetchedOnForegroundAndCached() throws Exception {
        int fetched = count("/report-test/toktv/url.json");
        // Emptying the cached config makes the next foreground fetch it; exactly one more fetch is
        // expected, and its content, including appact-num, is stored.
        XMCommonSpManager.getInstance().putString("host_link_list_config", "");
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        await(() -> XMCommonSpManager.getInstance().getString("host_link_list_config", "").contains("appact-num"));
        assertEquals(fetched + 1, count("/report-test/toktv/url.json"));
    }

    @Test
    public void job8_rotationIsNoTripToTheBackground() {
        // The activity is set up before the listener is added, so its own first foreground is not
        // counted; the listener counts both background and foreground calls.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        int[] trips = {0};
        AppForegroundTracker.AppStateListener listener = new AppForegroundTracker.AppStateListener() {
            @Override public void tryTriggerAppForeground() {}
            @Override public void onAppBackground(Activity a) { trips[0]++; }
            @Override public void onAppForeground(Activity a) { trips[0]++; }
        };
        AppForegroundTracker.addAppStateListener(listener);
        // Recreating the activity, as on a rotation, must report neither transition; only the
        // later pause and stop report one background.
        activity.recreate();
        assertEquals(0, trips[0]);
        activity.pause().stop();
        assertEquals(1, trips[0]);
    }

    @Test
    public void job9_installDateInAsciiDigitsUnderAnyLocale() {
        Locale locale = Locale.getDefault();
        // Under ar-EG, locale-aware formatting can use non-ASCII digits; the finally block
        // restores the default so later tests are unaffected.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            XMCommonSpManager.getInstance().putString("key_install_date", null); // a first launch
            XMGlobal.init();
        } finally {
            Locale.setDefault(locale);
        }
        // The install date set by XMGlobal.init must still be six ASCII digits.
        assertTrue(XMGlobal.getInstallDate().matches("[0-9]{6}"));
    }
}
