/*
 * Passed to asynchronous native bridge methods so they can report a result, a progress value or a
 * failure message back to the page.
 */
package com.ixvitia.business.nativeh5.dsbridge;

/**
 * 回调;
 */

public interface CompletionHandler<T> {
    void complete();

    void setProgressData(T value);

    void complete(T retValue);

    void fail(String msg);

    void completeIdiom(T retValue);
}
