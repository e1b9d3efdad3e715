/*
 * Carries no id itself; it only signals that the fetch succeeded.
 */
package com.xm.xmcommon.interfaces;

/**
 * 获取到Google广告id后的回调
 */
public interface IGoogleIdCallback {
    void onFetchSuccess();
}
