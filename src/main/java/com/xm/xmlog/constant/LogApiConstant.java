/*
 * Gives the four log upload endpoints by forwarding each call to XMDefaultHostLinkConstant, so
 * each URL is looked up at call time rather than fixed in a constant.
 */
package com.xm.xmlog.constant;

import com.xm.xmcommon.constants.XMDefaultHostLinkConstant;

public class LogApiConstant {

    public static String getAppActUrl() {
        return XMDefaultHostLinkConstant.getAppactUrl();
    }
    public static String getAppOnlineUrl() {
        return XMDefaultHostLinkConstant.getAppOnlineUrl();
    }
    public static String getInstallUrl() {
        return XMDefaultHostLinkConstant.getInstallUrl();
    }
    public static String getOpenUrl() {
        return XMDefaultHostLinkConstant.getOpenUrl();
    }
}
