/*
 * Supplies custom parameters, location info and attribution info from an IXMCustomParams provider.
 * When no provider is set it falls back to DefaultCustomParams, and when the provider returns null
 * it falls back to shared default objects.
 */
package com.xm.xmcommon.base;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.business.location.XMAttributionInfo;
import com.xm.xmcommon.business.location.XMLocationInfo;
import com.xm.xmcommon.interfaces.IXMCustomParams;
import com.xm.xmcommon.interfaces.impl.DefaultCustomParams;

/**
 * @Description: 自定义参数渐退管理类
 */
public class XMParamFade {
    /**
     * Set by init from the config, possibly to null; getCustomParams replaces null lazily with a
     * default.
     */
    private static IXMCustomParams customParams;

    /**
     * Shared instances handed to every caller whose provider returns null.
     */
    private static final XMLocationInfo defaultLocationInfo = new XMLocationInfo();
    private static final XMAttributionInfo defaultAttributionInfo = new XMAttributionInfo();

    public static XMAttributionInfo getAttributionInfo() {
        XMAttributionInfo attributionInfo = getCustomParams().getAttributionInfo();
        return attributionInfo != null ? attributionInfo : defaultAttributionInfo;
    }

    public static IXMCustomParams getCustomParams() {
        if (customParams == null) {
            customParams = new DefaultCustomParams();
        }
        return customParams;
    }

    public static XMLocationInfo getLocationInfo() {
        XMLocationInfo locationInfo = getCustomParams().getLocationInfo();
        return locationInfo != null ? locationInfo : defaultLocationInfo;
    }

    /**
     * A null config leaves the current provider in place; a config whose provider is null clears
     * it, and the next getCustomParams call installs the default.
     */
    public static void init(XMCommonConfig config) {
        if (config == null) {
            return;
        }
        customParams = config.getCustomParams();
    }

}
