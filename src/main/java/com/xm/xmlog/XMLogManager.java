/*
 * Singleton entry point for the logging module. init() fires the foreground callback, registers
 * the foreground and Google ID listeners, then makes the first install-log attempt with false. The
 * later callbacks each repeat that upload with true once an identifier or attribution arrives, and
 * they return early until XMGlobal reports the SDK initialized.
 */
package com.xm.xmlog;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmcommon.util.XMLogUtil;
import com.xm.xmlog.bean.XMActBean;
import com.xm.xmlog.logger.ActivityLogger;
import com.xm.xmlog.logger.InstallLogger;
import com.xm.xmlog.logger.OpenLogger;
import com.xm.xmlog.util.XMAppLogUtil;

import lifecycle.AppForegroundTracker;

public class XMLogManager {

    private static XMLogManager mInstance;
    private XMLogManager() {}

    /**
     * Lazily creates the one instance under a class lock; the inner null check stops two threads
     * that both passed the outer check from building two managers.
     */
    public static XMLogManager getInstance() {
        if (mInstance == null) {
            synchronized (XMLogManager.class) {
                if (mInstance == null) {
                    mInstance = new XMLogManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        // 如果已经在前台，再主动回调一下
        XMAppLogUtil.appLifeCallback.tryTriggerAppForeground();
        // 监听应用在前后台切换的动作
        AppForegroundTracker.addAppStateListener(XMAppLogUtil.appLifeCallback);
        // 监听Google Id
        XMServiceManager.getInstance().addGoogleIdCallback(XMAppLogUtil.googleIdCallback);
//             --- 安装日志 ---
        // 转化与读取安装码是异步的 会在两个不同时机反馈进来
        InstallLogger.uploadInstallLogIfNeed(false);
        XMLogUtil.d("XmLog init");
    }
    /**
     * 如果已经上报过install日志,但是attribution没有准备完毕，那么 需要在
     * 衡量SDK获取到attribution之后再触发一次install接口
     */
    public void onAttributionInfoAchieved() {
        // Before SDK init the event is dropped; true marks this as a repeat upload, unlike the
        // false passed from init().
        if (!XMGlobal.isSdkInit()) return;
        InstallLogger.uploadInstallLogIfNeed(true);
    }

    public void onReadPhoneStatePermissionGranted() {
        if (!XMGlobal.isSdkInit()) return;

        // 获取到imei号后更新
        InstallLogger.uploadInstallLogIfNeed(true);
        // Besides the install log, an open log is uploaded too, tagged with IME_AGAIN_REPORT.
        OpenLogger.uploadOpenLog(OpenLogger.IME_AGAIN_REPORT);
    }

    /**
     * 如果已经上报过，但是数美id没有准备完毕，那么 需要在
     * 数美SDK获取到id之后再触发一次
     */
    public void onShuMeiIdAchieved() {
        if (!XMGlobal.isSdkInit()) return;

        InstallLogger.uploadInstallLogIfNeed(true);
    }

    public void reportActivityLog(XMActBean actBean) {
        ActivityLogger.appAct(actBean);
    }

    public void reportActivityLogImmediately(XMActBean actBean) {
        ActivityLogger.appActImmediately(actBean);
    }

}
