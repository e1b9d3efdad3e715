/*
 * Fetches the Google advertising ID once and caches it. init returns at once if a value is already
 * stored. Otherwise a background task asks Play services for the ID, stores it and notifies every
 * callback registered with XMServiceManager. getGoogleAdID reads only the cache, so it returns
 * null until a fetch has succeeded.
 */
package com.xm.xmcommon.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.constants.XMSpConstant;
import com.xm.xmcommon.interfaces.IGoogleIdCallback;
import com.xm.xmcommon.manager.XMServiceManager;

import java.util.List;

/**
 * 歸因-基於Google推薦庫獲取GAID
 */
public class XMGaidUtil {
    public static String getGoogleAdID() {
        return XMCommonSpManager.getInstance().getString(XMSpConstant.KEY_GOOGLE_ADVERTISING_ID, null);
    }

    public static void init(final Context context) {

        if (!XMStringUtil.isEmpty(XMGaidUtil.getGoogleAdID())) {
            return ;
        }
        // getAdvertisingIdInfo blocks and must not be called on the main thread, so the work runs
        // as a background task.
        XMThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (adInfo != null) {
                        // The ID is stored before the callbacks fire, so each callback can read it
                        // through getGoogleAdID.
                        XMCommonSpManager.getInstance().putString(XMSpConstant.KEY_GOOGLE_ADVERTISING_ID, adInfo.getId());
                        List<IGoogleIdCallback> googleIdCallbacks = XMServiceManager.getInstance().getGoogleIdCallbackList();
                        if (googleIdCallbacks != null) {
                            for (IGoogleIdCallback callback : googleIdCallbacks) {
                                if (callback != null) {
                                    callback.onFetchSuccess();
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Errors as well as exceptions end here, and no callback fires.
                    e.printStackTrace();
                }
            }

        });
    }
}
