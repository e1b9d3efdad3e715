/*
 * One request ends in either the response text or an error text.
 */
package com.xm.xmcommon.business.http;

/**
 * Result of an XMHttpRequestManager call, delivered on the main thread.
 */
public interface XMRequestCallback {
    void onSuccess(String response);

    void onFailure(String error);
}
