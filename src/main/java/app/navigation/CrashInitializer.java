/*
 * Sets up Bugly crash reporting, tagging reports with the app name as channel, a version string,
 * and the device id and model, and using the app id from a string resource.
 */
package app.navigation;

import android.content.Context;

import com.ixvitia.toktv.R;
import com.tencent.bugly.crashreport.CrashReport;

import app.common.AppFlags;
import app.common.CommonParams;

/**
 * 类名:        CrashInitializer
 *
 * 功能描述：   bugly 上报配置
 *
 */

public class CrashInitializer {

    public static synchronized void initCrashReport(Context ctx) {

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(ctx);
        strategy.setAppChannel(AppFlags.getAppName(ctx));
        // The version is a literal rather than read from the package, so it has to be updated by
        // hand for each release.
        strategy.setAppVersion("1.0.8");
        strategy.setDeviceID(CommonParams.getDeviceId());
        strategy.setDeviceModel(CommonParams.getDeviceModel());

        // bugly app id string resource
        CrashReport.initCrashReport(ctx, ctx.getResources().getString(R.string.bugly_app_id), false, strategy);
    }

}
