/*
 * Both listeners are static final objects for registration elsewhere. They hold no state and only
 * forward to the logger classes, so what each event actually does lives in those classes.
 */
package com.xm.xmlog.util;

import android.app.Activity;

import com.xm.xmcommon.interfaces.IGoogleIdCallback;
import com.xm.xmlog.logger.ActivityLogger;
import com.xm.xmlog.logger.AppOnlineLogger;
import com.xm.xmlog.logger.InstallLogger;
import com.xm.xmlog.logger.OpenLogger;

import lifecycle.AppForegroundTracker;

/**
 * 日志模块的前后台与Google id回调: 前台上报打开日志并开始计时, 后台保存在线时长并上传积压的行为日志
 */
public class XMAppLogUtil {

    public static final AppForegroundTracker.AppStateListener appLifeCallback = new AppForegroundTracker.AppStateListener() {
        @Override
        public void onAppForeground(Activity activity) {
            OpenLogger.uploadOpenLog(OpenLogger.NORMAL_REPORT);
            AppOnlineLogger.onAppForeground();
        }

        @Override
        public void onAppBackground(Activity activity) {
            AppOnlineLogger.onAppBackground();
            ActivityLogger.uploadAppActLog();
        }

        @Override
        public void tryTriggerAppForeground() {
            // Runs the foreground path only when the tracker already reports the app in front. It
            // passes null, since onAppForeground never reads its activity.
            if (AppForegroundTracker.isForeground()) {
                onAppForeground(null);
            }
        }
    };

    /**
     * 拿到Google广告id后补报安装日志和打开日志
     */
    public static final IGoogleIdCallback googleIdCallback = new IGoogleIdCallback() {
        @Override
        public void onFetchSuccess() {
            // true is passed on to the install logger. The open log is sent again with
            // GAID_AGAIN_REPORT, so it is sent with a different type from the NORMAL_REPORT one
            // sent when the app comes to the foreground.
            InstallLogger.uploadInstallLogIfNeed(true);
            OpenLogger.uploadOpenLog(OpenLogger.GAID_AGAIN_REPORT);
        }
    };
}
