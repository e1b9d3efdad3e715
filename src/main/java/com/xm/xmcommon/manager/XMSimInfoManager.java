/*
 * Singleton that caches the SIM operator code. The constructor fills the cache once, updateSimInfo
 * refreshes it, and getSimOperator only returns the cached value.
 */
package com.xm.xmcommon.manager;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.xm.xmcommon.base.XMGlobal;

public class XMSimInfoManager {

    private static XMSimInfoManager mInstance = null;
    private TelephonyManager mTelephonyManager;
    /**
     * Null until the first successful read.
     */
    private String mSimOperatorCode;


    private XMSimInfoManager() {
        updateSimInfo();
    }

    public static XMSimInfoManager getInstance() {
        if (mInstance == null) {
            synchronized (XMSimInfoManager.class) {
                if (mInstance == null) {
                    mInstance = new XMSimInfoManager();
                }
            }
        }
        return mInstance;
    }

    public String getSimOperator() {

        return mSimOperatorCode;
    }

    public void updateSimInfo() {
        try {
            if (mTelephonyManager == null) {
                mTelephonyManager = (TelephonyManager) XMGlobal.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            }
            if (mTelephonyManager == null) {
                // When the telephony service is unavailable, or any exception occurs, the previous
                // code is kept.
                return;
            }
            mSimOperatorCode = mTelephonyManager.getSimOperator();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
