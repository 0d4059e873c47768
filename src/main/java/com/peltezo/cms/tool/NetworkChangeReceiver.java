/*
 * Relays each broadcast it receives as a new broadcast with action "connectivity" and a boolean
 * extra of the same name, set to true when ServiceManager reports the network available.
 */
package com.peltezo.cms.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltezo.cms.controller.Manager.ServiceManager;

// receiver to send network changed broadcast into controller
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {

        Intent broadcastIntent = new Intent("connectivity");
        broadcastIntent.putExtra("connectivity", checkInternet(context));
        context.sendBroadcast(broadcastIntent);

    }
    // method to check if internet is available
    boolean checkInternet(Context context)
    {
        // A new ServiceManager is built for every check, so nothing is kept between broadcasts.
        ServiceManager serviceManager = new ServiceManager(context);
        if (serviceManager.isNetworkAvailable()) {
            return true;
        } else {
            return false;
        }
    }
}
