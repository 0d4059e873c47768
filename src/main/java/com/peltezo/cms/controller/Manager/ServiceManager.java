/*
 * Reports whether an active network is connected, using the ConnectivityManager of the context
 * given at construction; a missing manager or no active network both count as offline.
 */
package com.peltezo.cms.controller.Manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a connected network.
 */
public class ServiceManager {
    private final Context context;

    public ServiceManager(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The network must be connected and not merely present, so one that is still connecting
        // gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
