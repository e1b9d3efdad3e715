/*
 * Shared constants for the H5 bridge: numeric result codes, the JSON keys and message texts used
 * when a request completes, the bridge name, and the event names H5 can register for.
 */
package com.ixvitia.business.nativeh5.dsbridge.constants;

public class DsBridgeConstants {
    /**
     * 桥接方法失败原因码
     */
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_METHOD_UNDEFINED = 2;
    public static final int CODE_FAIL = 3;

    /**
     * 请求完成回调时，json串中包含的key
     */
    public static final String JSON_KEY_CODE = "code";
    public static final String JSON_KEY_DATA = "data";
    public static final String JSON_KEY_FAIL_CALLBACK = "failCallback";
    public static final String JSON_KEY_CALLBACK = "callback";
    public static final String JSON_KEY_MESSAGE = "message";

    /**
     * 描述信息
     */
    public static final String MESSAGE_SUCCESS = "success";
    public static final String MESSAGE_METHOD_UNDEFINED = "method undefined";

    /**
     * 注册原生到H5的jsBridge名称
     */
    public static final String BRIDGE_NAME = "_SHBridge";
    /**
     * The event names are compared as exact strings, so case and spelling, such as DidAppear
     * against DisAppear, must be kept exactly.
     */
    public static final String REGISTER_TYPE_NETWORK_CHANGE = "networkChange";
    public static final String REGISTER_TYPE_APP_DIDAPPEAR = "appDidAppear";
    public static final String REGISTER_TYPE_APP_DISAPPEAR = "appDisAppear";
    public static final String REGISTER_TYPE_VIEW_DIDAPPEAR = "viewDidAppear";
    public static final String REGISTER_TYPE_VIEW_DISAPPEAR = "viewDisAppear";
    public static final String REGISTER_LOGIN_SUCCESS = "onLoginSuccess";
    public static final String REGISTER_H5_BACK = "onBackFinish";
}
