/*
 * Holds shared-preference key names: the saved app version, and flags marking that the install log
 * must be reported again once an IMEI, attribution info, a device id or a Google ad id becomes
 * available.
 */
package com.xm.xmlog.constant;

public class LogSpConstant {
    /**
     * Returns base unchanged, so the key used is exactly the constant passed in.
     */
    public static String getSpKey(String base){
        return base;
    }

    public static final String KEY_APP_VER = "key_app_ver";// 保存的版本号

    // 注册安装信息的 key
    public static final String KEY_INSTALL_LOG_NEED_AGAIN_REPORT_IME = "key_install_log_need_again_report_ime";// 需要再次上报imei号
    public static final String KEY_INSTALL_LOG_NEED_AGAIN_REPORT_ATTRIBUTION_INFO = "key_install_log_need_again_attribution_info";// 需要再次上报转化信息
    public static final String KEY_INSTALL_LOG_NEED_AGAIN_REPORT_SHUMEI_DEVICE_ID = "key_install_log_need_again_shumei_deviceid";// 需要再次上报数美id
    public static final String KEY_INSTALL_LOG_NEED_AGAIN_REPORT_GOOGLE_AD_ID = "key_install_log_need_again_google_ad_id";// 需要再次上报GoogleAdId
}
