/*
 * Holds process-wide settings and identifiers in static fields that other code reads through the
 * getters. preInit copies values from the Application and XMCommonConfig. init needs those values:
 * it configures the thread manager, XMParamFade and the default host links, then derives the
 * first-open flag, install date, version number and qid. The first-open flag, the install date and
 * the clean qid are saved through XMCommonSpManager so they survive restarts. Until these calls
 * run, the getters return null or false.
 */
package com.xm.xmcommon.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.constants.XMDefaultHostLinkConstant;
import com.xm.xmcommon.constants.XMSpConstant;
import com.xm.xmcommon.util.XMAppInfoUtil;
import com.xm.xmcommon.util.XMStringUtil;
import com.xm.xmcommon.util.XMThreadManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * @Description: 全局控制中心
 */
public class XMGlobal {
    /**
     * 上下文，通过application无法获取时使用
     */
    private static Context sContext;
    /**
     * 项目的application context
     */
    private static Application sApplication;
    /**
     * app类型id
     */
    private static String sAppTypeId;
    /**
     * app子id
     */
    private static String sAppSubId;
    /**
     * qid
     */
    private static String sQid;
    /**
     * 清理qid
     */
    private static String sCleanQid;
    /**
     * app版本
     */
    private static String sAppVer;
    /**
     * app版本(纯数字)
     */
    private static String sAppVerInt;
    /**
     * App安装时间(yyMMdd格式)
     */
    private static String sInstallDate;
    /**
     * Copied from the config by preInit; false until then.
     */
    private static boolean isLogEnable;
    /**
     * Set to true as the very first step of init, before any of the setup steps below it have run.
     */
    private static boolean isSdkInit;
    /**
     * 是否是第一次启动
     */
    private static boolean sIsFirstOpen;
    /**
     * 是否是测试机
     */
    private static boolean sIsTest;
    /**
     * 请求hostName
     */
    private static String hostName;
    /**
     * Config kept by preInit for init to read; init dereferences it without a null check, so
     * preInit must run first.
     */
    private static XMCommonConfig sXMCommonConfig;

    /**
     * Returns 0 until recordAppLastInstallTime has stored a time in milliseconds since the epoch.
     */
    public static long getAppLastInstallTime() {
        return XMCommonSpManager.getInstance().getLong(XMSpConstant.KEY_APP_LAST_INSTALL_TIME, 0L);
    }

    /**
     * Clean qid with the six-digit install date appended; stays null before init and when init
     * found no clean qid.
     */
    public static String getAppQid() {
        return sQid;
    }

    public static String getAppSubId() {
        return sAppSubId;
    }

    public static String getAppTypeId() {
        return sAppTypeId;
    }

    public static String getAppVer() {
        return sAppVer;
    }

    /**
     *  纯数字方式区分版本（版本号每段前补0后拼接）
     */
    public static String getAppVerInt() {
        // Example: version name 1.0.1 splits into 1, 0 and 1, each segment gets one leading zero,
        // giving 010001. Stays null when the version name is empty or has no dot.
        return sAppVerInt;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * 不带安装日期的qid
     */
    public static String getCleanAppQid() {
        // The qid from the config as first persisted; a later config value does not replace a
        // stored one.
        return sCleanQid;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getHostName() {
        return hostName;
    }

    public static String getInstallDate() {
        return sInstallDate;
    }

    /**
     * Must follow preInit. The install date step runs before initQid because the qid appends
     * sInstallDate, which would otherwise still be null.
     */
    public static void init() {
        isSdkInit = true;
        XMThreadManager.setExecutorService(sXMCommonConfig.getExecutorService());
        XMParamFade.init(sXMCommonConfig);
        XMDefaultHostLinkConstant.init(sIsTest);
        // 初始化是否第一次启动
        initFirstOpen();
        // 初始化App安装日期
        initAppInstallDate();
        // 初始化App版本信息
        initAppVerInfo(sContext);
        // 初始化qid
        initQid(sXMCommonConfig);
    }

    // App安装时间(yyMMdd格式)
    private static void initAppInstallDate() {
        // A stored date wins, so the date is fixed at the first init and every later run reuses
        // it.
        sInstallDate = XMCommonSpManager.getInstance().getString(XMSpConstant.KEY_INSTALL_DATE, null);
        if (TextUtils.isEmpty(sInstallDate)) {
            // Six digits, two each for year, month and day; Locale.US keeps the digits ASCII
            // regardless of device language.
            sInstallDate = new SimpleDateFormat("yyMMdd", Locale.US).format(System.currentTimeMillis());
            XMCommonSpManager.getInstance().putString(XMSpConstant.KEY_INSTALL_DATE, sInstallDate);
        }
    }

    /**
     * 初始化App版本信息
     * 即
     *    1.0.1
     *    010001
     * 输出至sAppVerInt
     */
    private static void initAppVerInfo(Context context){
        sAppVer = XMAppInfoUtil.getVersionName(context);
        // Without a dot sAppVerInt is left untouched, keeping its previous value, which is null in
        // a fresh process.
        if (XMStringUtil.isEmpty(sAppVer) || !sAppVer.contains(".")) {
            return;
        }

        String[] versionList = sAppVer.split("\\.");
        int len = versionList.length;
        // A version name made only of dots splits to an empty array.
        if (len <= 0) {
            return;
        }
        StringBuilder appVerIntBuilder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            appVerIntBuilder.append("0").append(versionList[i]);
        }
        sAppVerInt = appVerIntBuilder.toString();
    }

    // 初始化是否第一次启动
    private static void initFirstOpen() {
        // Defaults to true when nothing is stored; writing false right away means only the first
        // init on empty storage sees true.
        boolean isFirstOpen = XMCommonSpManager.getInstance().getBoolean(XMSpConstant.KEY_IS_APP_FIRST_OPEN, true);
        sIsFirstOpen = isFirstOpen;
        if (isFirstOpen) {
            XMCommonSpManager.getInstance().putBoolean(XMSpConstant.KEY_IS_APP_FIRST_OPEN, false);
        }
    }

    private static void initQid(XMCommonConfig config) {
        // 初始化qid
        StringBuilder keyQidBuilder = new StringBuilder(XMSpConstant.KEY_CLEAN_QID);
        // The stored clean qid takes precedence; the config's value is read and saved only when
        // storage has none.
        sCleanQid = XMCommonSpManager.getInstance().getString(keyQidBuilder.toString(),null);
        if (TextUtils.isEmpty(sCleanQid)) {
            sCleanQid = config.getAppQid();
            XMCommonSpManager.getInstance().putString(keyQidBuilder.toString(),sCleanQid);
        }
        // If both storage and config give an empty qid, sQid is left unset.
        if (!TextUtils.isEmpty(sCleanQid)) {
            StringBuilder qidBuilder = new StringBuilder();
            qidBuilder.append(sCleanQid);
            qidBuilder.append(sInstallDate);
            // cleanQid + yyMMdd
            sQid = qidBuilder.toString();
        }
    }

    public static boolean isFirstOpen() {
        return sIsFirstOpen;
    }

    public static boolean isIsTest() {
        return sIsTest;
    }

    public static boolean isLogEnable() {
        return isLogEnable;
    }

    public static boolean isSdkInit() {
        return isSdkInit;
    }

    /**
     * Only copies references and config values, with no storage access; app must be non-null
     * because its context is read here.
     */
    public static void preInit(Application app, XMCommonConfig config) {
        sApplication = app;
        sXMCommonConfig = config;
        sContext = app.getApplicationContext();
        sAppTypeId = config.getAppTypeId();
        sIsTest = config.isTest();
        sAppSubId = config.getAppSubId();
        isLogEnable =config.isLogEnable();
        hostName = config.getHostName();
    }

    /**
     * Overwrites any earlier stored time with the current time in milliseconds.
     */
    public static void recordAppLastInstallTime() {
        XMCommonSpManager.getInstance().putLong(XMSpConstant.KEY_APP_LAST_INSTALL_TIME,
                System.currentTimeMillis());
    }

}
