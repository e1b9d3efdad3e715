/*
 * Reads the active network from ConnectivityManager and sorts it into one of three codes.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection state: getNetworkType gives 0 for none, 1 for Wi-Fi, 2 for mobile or any other.
 */
public class NetworkUtils {

    /**
     * Any connected network counts, Wi-Fi or not.
     */
    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != 0;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts the same as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Ethernet, Bluetooth and VPN types also give 2, since only TYPE_WIFI is set apart.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
