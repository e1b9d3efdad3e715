/*
 * Fallback IXMCustomParams that supplies no data. Every getter returns null, including the map,
 * attribution and location getters, so code reading these values through the interface must handle
 * null.
 */
package com.xm.xmcommon.interfaces.impl;

import com.xm.xmcommon.business.location.XMAttributionInfo;
import com.xm.xmcommon.business.location.XMLocationInfo;
import com.xm.xmcommon.interfaces.IXMCustomParams;

import java.util.Map;

public class DefaultCustomParams implements IXMCustomParams {

    /**
     * 获取注册时间
     */
    @Override
    public String getRegisterTime() {
        return null;
    }

    /**
     * 获取登录token值
     */
    @Override
    public String getLoginToken() {
        return null;
    }

    /**
     * @return 返回当前用户的性别
     */
    @Override
    public String getSex() {
        return null;
    }

    /**
     * 获取用户的附加信息Map
     */
    @Override
    public Map<String, String> getExtraUserInfoMap() {
        // Null rather than an empty map, so callers must check before iterating.
        return null;
    }

    /**
     * 获取盾识别ID
     */
    @Override
    public String getShuMeiDeviceId() {
        return null;
    }

    /**
     * 获取当前用户的归因数据
     */
    @Override
    public XMAttributionInfo getAttributionInfo() {
        return null;
    }

    /**
     * 获取当前用户的位置信息
     */
    @Override
    public XMLocationInfo getLocationInfo() {
        return null;
    }

    /**
     * 获取当前登录用户ID
     */
    @Override
    public String getAccid() {
        return null;
    }
}
