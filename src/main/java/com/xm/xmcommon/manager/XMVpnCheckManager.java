/*
 * Singleton that records whether any network known to ConnectivityManager is a VPN. The check runs
 * at construction and on each updateVpnStatus call, and getVpnStatus reports the cached result as
 * "1" or "0".
 */
package com.xm.xmcommon.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.xm.xmcommon.base.XMGlobal;

public class XMVpnCheckManager {

    private static XMVpnCheckManager mInstance = null;
    /**
     * Result of the last check; it starts false and changes only through updateVpnStatus.
     */
    private static boolean useVpn = false;

    public static XMVpnCheckManager getInstance() {
        if (mInstance == null) {
            synchronized (XMVpnCheckManager.class) {
                if (mInstance == null) {
                    mInstance = new XMVpnCheckManager();
                }
            }
        }
        return mInstance;
    }

    private XMVpnCheckManager() {
        updateVpnStatus();
    }

    private boolean isVpnConnect() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) XMGlobal.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                Network[] allNetworks = connectivityManager.getAllNetworks();
                // Returns on the first VPN network found; networks whose info is null are skipped.
                for (Network network : allNetworks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_VPN)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including a missing network-state permission, is reported as no VPN.
            e.printStackTrace();
        }
        return false;
    }

    public String getVpnStatus() {
        if (useVpn) {
            return "1";
        } else {
            return "0";
        }
    }

    public void updateVpnStatus() {
        useVpn = isVpnConnect();
    }
}
