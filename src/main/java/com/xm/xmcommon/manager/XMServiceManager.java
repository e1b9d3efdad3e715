/*
 * Lazily created singleton that collects callbacks to be told when the Google advertising ID has
 * been fetched; XMGaidUtil walks this list after storing the ID.
 */
package com.xm.xmcommon.manager;

import com.xm.xmcommon.interfaces.IGoogleIdCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XMServiceManager {

    private static XMServiceManager mInstance = null;

    public static XMServiceManager getInstance() {
        if (mInstance == null) {
            synchronized (XMServiceManager.class) {
                if (mInstance == null) {
                    mInstance = new XMServiceManager();
                }
            }
        }
        return mInstance;
    }
    private XMServiceManager() {
    }

    /**
     * A copy-on-write list can be iterated on a worker thread while other callers add to it.
     * Duplicates are kept, so a callback added twice is notified twice.
     */
    private CopyOnWriteArrayList<IGoogleIdCallback> googleIdCallbackList = new CopyOnWriteArrayList<>();

    public void addGoogleIdCallback(IGoogleIdCallback callback) {
        if (callback == null) {
            return ;
        }
        googleIdCallbackList.add(callback);
    }

    /**
     * Returns the live list itself, so additions made later are seen by anyone holding it.
     */
    public List<IGoogleIdCallback> getGoogleIdCallbackList() {
        return googleIdCallbackList;
    }

}
