/*
 * Starts the app's libraries and services in a fixed order: locale setup, module setup, then a
 * delayed step that runs at most once. The delayed step returns early while
 * CommonParams.isSupported() is false or once the static initialized flag is set, so calling the
 * public initDelayed again can finish setup later. It ends by attaching two static listeners to
 * AppForegroundTracker. One forwards activity resume and pause to Adjust; the other runs
 * foreground tasks, and on background resets the router's last page.
 */
package app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;
import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.FacebookSdk;
import com.svga.svgaplayer.SVGAParser;
import com.ixvitia.business.app.manager.AppLocationManager;
import com.ixvitia.business.app.manager.ActivityStack;
import com.ixvitia.business.main.manager.FirstDefaultJumpManager;
import com.ixvitia.common.manager.AttributionInfoManager;
import com.ixvitia.common.receiver.NetChangeReceiver;
import com.ixvitia.toktv.R;
import com.xm.xmlog.XMLogManager;

import app.common.CommonParams;
import app.init.AppInitializer;
import app.locale.AppLocale;
import app.navigation.CrashInitializer;

import com.ad.adlib.AdLibInitializer;
import com.ad.adlib.report.AdEventReport;

import statistics.StatisticsInitializer;

import lifecycle.AppForegroundTracker;

import resource.ResourceUtils;

import privacy.PrivacyInitializer;

import router.PageRouter;

import tasks.AppTaskRunner;

public class AppBootstrap {
    private static boolean initialized;

    private static final AppForegroundTracker.ActivityListener activityCallback = new AppForegroundTracker.ActivityListener() {
        @Override
        public void onActivityResumed(Activity activity) {
            // Adjust counts sessions from these resume and pause calls, so each activity
            // transition is forwarded to it.
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    };

    private static final AppForegroundTracker.AppStateListener foregroundCallback = new AppForegroundTracker.AppStateListener() {
        @Override
        public void onAppForeground(Activity activity) {
            AppTaskRunner.runForegroundTasks();
        }

        @Override
        public void onAppBackground(Activity activity) {
            // The literal string "null" is stored, not a null reference.
            PageRouter.lastPage = "null";
        }

        @Override
        public void tryTriggerAppForeground() {
            // Fires the foreground callback for the current top activity only when the tracker
            // reports that the app is in the foreground.
            if (AppForegroundTracker.isForeground()) {
                onAppForeground(ActivityStack.getTopActivity());
            }
        }
    };

    public static void init(Application app) {
        initCore(app);
        initModules(app);
        initDelayed(app);
    }

    private static void initAdjust(Application app) {
        // app token from a string resource
        final String appToken = ResourceUtils.getString(R.string.adjust_app_token);
        final AdjustConfig config = new AdjustConfig(app, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // The attribution is stored first. Then the log manager, the first-jump request
                // and the queued attribution tasks are triggered, in that order.
                AttributionInfoManager.getInstance().saveAttribution(attribution);
                XMLogManager.getInstance().onAttributionInfoAchieved();
                FirstDefaultJumpManager.Companion.getInstance().requestFirstDefaultJump();
                AppTaskRunner.runAttributionTasks();
            }
        });
        // The listener is set on the config before Adjust.onCreate receives it.
        Adjust.onCreate(config);
    }

    private static void initCore(Application app) {
        AppLocale.INSTANCE.setup(app);
    }

    private static void initModules(Application app) {
        AppInitializer.init(app);
        // The manifest's FacebookInitProvider starts the SDK on a device; a host that creates no
        // providers (Robolectric) leaves it to this call, which does nothing once it has started.
        FacebookSdk.sdkInitialize(app);

        PrivacyInitializer.initPrivacy(app);

        // Glide rejects a new tag id once one is set or a view target has been used; the catch
        // prints that failure and lets the rest of the setup run.
        try {
            ViewTarget.setTagId(R.id.glide_tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fixWebViewDataDirectory(app);
        AppForegroundTracker.init(app);
        StatisticsInitializer.init();

        SVGAParser.Companion.shareParser().init(app.getApplicationContext());
    }

    private static void registerLifecycle(Application app) {
        NetChangeReceiver.register(app.getApplicationContext());

        // Runs before the listener is added, so an app that is already in the foreground gets its
        // foreground tasks now rather than at the next foreground change.
        foregroundCallback.tryTriggerAppForeground();
        AppForegroundTracker.addAppStateListener(foregroundCallback);
        AppForegroundTracker.addActivityListener(activityCallback);
        AppForegroundTracker.addAppStateListener(AdEventReport.lifecycleListener);
    }

    private static void fixWebViewDataDirectory(Application app) {
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28, so
        // below it this step does nothing.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        final String processName = Application.getProcessName();
        final String packageName = app.getPackageName();
        // The main process, whose name equals the package name, keeps the default WebView data
        // directory. Any other process gets a suffix named after itself, because processes cannot
        // share one directory, and the suffix must be set before that process creates its first
        // WebView.
        if (!packageName.equals(processName)) {
            WebView.setDataDirectorySuffix(processName);
        }
    }

    public static void initDelayed(Application app) {
        if (!CommonParams.isSupported() || initialized) {
            return;
        }

        AppInitializer.handleFirstOpen();

        CrashInitializer.initCrashReport(app);
        PrivacyInitializer.initPrivacyDelayed();
        initAdjust(app);
        AdLibInitializer.init(app);
        AppLocationManager.getInstance().fetchLocation();
        registerLifecycle(app);
        initialized = true;
    }
}
