/*
 * Singleton entry point that starts the SDK in two steps. First, preInit checks the application
 * and config and hands them to XMGlobal and the foreground tracker. Then init sets up the rest and
 * registers a listener. Whenever the app comes to the foreground, including when it is already
 * there at init time, the listener asks AppHostLinkManager to fetch the host link.
 */
package com.xm.xmcommon;

import android.app.Activity;
import android.app.Application;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.manager.AppHostLinkManager;
import com.xm.xmcommon.manager.XMSimInfoManager;
import com.xm.xmcommon.manager.XMVpnCheckManager;
import com.xm.xmcommon.util.XMGaidUtil;
import com.xm.xmcommon.util.XMLogUtil;
import com.xm.xmcommon.util.XMStringUtil;

import lifecycle.AppForegroundTracker;

public class XMCommonManager {

    private static XMCommonManager mInstance;

    /**
     * Lazily creates the instance; the second null check inside the class lock stops two threads
     * that both saw null from each creating one.
     */
    public static XMCommonManager getInstance() {
        if (mInstance == null) {
            synchronized (XMCommonManager.class) {
                if (mInstance == null) {
                    mInstance = new XMCommonManager();
                }
            }
        }
        return mInstance;
    }

    private XMCommonManager() {
    }

    /**
     * 初始化；应用处于前台时会立即拉取一次主机链接，并监听之后的前后台切换
     */
    public void init() {
        XMGlobal.init();

        // Checked before the listener is added, so an app that is already in the foreground
        // fetches the host link now instead of waiting for the next switch.
        commonAppLifeCallback.tryTriggerAppForeground();
        AppForegroundTracker.addAppStateListener(commonAppLifeCallback);

        XMGaidUtil.init(XMGlobal.getContext());

        XMLogUtil.d("XmCommon init");

    }

    /**
     * 预初始化
     */
    public void preInit(Application application, XMCommonConfig config) {
        if (application == null)
            throw new IllegalArgumentException("application can not be null");
        if (config == null) {
            throw new IllegalArgumentException("config can not be null");
        }
        // Both the app type id and the host name are required; an empty value throws before any
        // global state is set.
        if (XMStringUtil.isEmpty(config.getAppTypeId())) {
            throw new IllegalArgumentException("appTypeId can not be null");
        }
        if (XMStringUtil.isEmpty(config.getHostName())) {
            throw new IllegalArgumentException("in overSeas sdk version, hostName can not be null, please use setHostName()");
        }
        XMGlobal.preInit(application, config);
        AppForegroundTracker.init(application);
        XMLogUtil.d("XmCommon preInit");
    }

    /**
     * 更新SIM卡信息
     */
    public void updateSimInfo() {
        XMSimInfoManager.getInstance().updateSimInfo();
    }

    public void updateVpnStatus() {
        XMVpnCheckManager.getInstance().updateVpnStatus();
    }
    /**
     * 观察应用的前后台
     */
    private final AppForegroundTracker.AppStateListener commonAppLifeCallback = new AppForegroundTracker.AppStateListener() {
        @Override
        public void onAppForeground(Activity activity) {
            AppHostLinkManager.getInstance().fetchHostLink();

        }

        @Override
        public void onAppBackground(Activity activity) {

        }

        @Override
        public void tryTriggerAppForeground() {
            if (AppForegroundTracker.isForeground()) {
                // No activity is at hand here, so null is passed; onAppForeground does not use its
                // argument.
                onAppForeground(null);
            }
        }
    };

}
