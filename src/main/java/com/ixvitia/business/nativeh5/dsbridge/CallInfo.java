/*
 * Holds the pair of JavaScript callback names an H5 page registered for one native event: one for
 * success and one for failure. SHBridgeHelper stores one per event name.
 */
package com.ixvitia.business.nativeh5.dsbridge;

/**
 * 注册 h5 回调信息
 */
public class CallInfo {
    private String callback;
    private String failCallback;

    public String getCallback() {
        return callback;
    }

    public String getFailCallback() {
        return failCallback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setFailCallback(String failCallback) {
        this.failCallback = failCallback;
    }
}
