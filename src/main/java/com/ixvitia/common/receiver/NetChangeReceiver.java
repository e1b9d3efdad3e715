/*
 * register adds a single receiver for the connectivity broadcast, and later calls do nothing. Each
 * broadcast recomputes the connected flag, which reads true until the first broadcast arrives.
 */
package com.ixvitia.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import utils.NetworkUtils;

/**
 * Connectivity changes, registered once at start; the latest state is kept in [connected].
 */
public class NetChangeReceiver extends BroadcastReceiver {
    private static NetChangeReceiver instance;
    /**
     * volatile, so readers on other threads see the latest value without locking.
     */
    public static volatile boolean connected = true;

    public static synchronized void register(Context context) {
        if (instance == null) {
            instance = new NetChangeReceiver();
            // Registered on the given context and never unregistered in this class, so it stays
            // registered for as long as that context does.
            context.registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        connected = NetworkUtils.isNetworkAvailable(context);
    }
}
