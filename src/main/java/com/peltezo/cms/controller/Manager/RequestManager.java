package com.peltezo.cms.controller.Manager;

import android.app.Application;

import com.peltezo.cms.network.VolleyRequestManager;

/**
 * Sets up the request queue when the application starts; the queue itself is VolleyRequestManager's.
 */
public class RequestManager {

    public static void init(Application application) {
        VolleyRequestManager.getInstance(application);
    }
}
