/*
 * Holds four reporting endpoint URLs that init builds from a scheme prefix and the global host
 * name; each getter returns null until init has run.
 */
package com.xm.xmcommon.constants;

import com.xm.xmcommon.base.XMGlobal;

public class XMDefaultHostLinkConstant {
    private static String installUrl, openUrl, appactUrl, appOnlineUrl;
    public static String getAppOnlineUrl() {
        return appOnlineUrl;
    }

    public static String getAppactUrl() {
        return appactUrl;
    }

    public static String getInstallUrl() {
        return installUrl;
    }

    public static String getOpenUrl() {
        return openUrl;
    }

    private static String getPrefix(boolean isTest) {
        String prefix = "https://";
        // Test mode switches to plain http and adds a "test-" prefix to the host.
        if (isTest) {
            prefix = "http://test-";
        }
        return prefix;
    }
    public static void init(boolean isTest) {
        String prefix = getPrefix(isTest);
        String hostName = XMGlobal.getHostName();
        installUrl = prefix + "install-" + hostName + "/apppubliclogs/install";
        openUrl = prefix + "online-" + hostName + "/apppubliclogs/open";
        appactUrl = prefix + "actgzip-" + hostName + "/apppubliclogs/batch";
        appOnlineUrl = prefix + "webtime-" + hostName + "/apppubliclogs/batchontime";
    }
}
