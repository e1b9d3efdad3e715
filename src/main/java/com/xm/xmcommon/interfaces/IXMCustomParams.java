package com.xm.xmcommon.interfaces;

import com.xm.xmcommon.business.location.XMAttributionInfo;
import com.xm.xmcommon.business.location.XMLocationInfo;

import java.util.Map;

/**
 * 商务方提供给sdk的数据
 * 用户信息、归因数据
 */
public interface IXMCustomParams {

    /**
     * 获取注册时间
     */
    String getRegisterTime();

    /**
     * 获取登录token值
     */
    String getLoginToken();

    /**
     * @return 返回当前用户的性别
     */
    String getSex();

    /**
     * 获取用户的附加信息Map
     */
    Map<String, String> getExtraUserInfoMap();

    /**
     * 获取盾识别ID
     */
    String getShuMeiDeviceId();

    /**
     * 获取当前用户的归因数据
     */
    XMAttributionInfo getAttributionInfo();

    /**
     * 获取当前用户的位置信息
     */
    XMLocationInfo getLocationInfo();

    /**
     * 获取当前登录用户ID
     */
    String getAccid();
}
