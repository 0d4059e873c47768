/*
 * Gives the stored registration id only while it still matches the installed build: the id and the
 * version it was saved with come from the preferences, and the current versionCode comes from the
 * package manager.
 */
package com.peltezo.cms.controller.page;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class FirstLaunchRegistrationHelper {

    Context mContext;

    private static FirstLaunchRegistrationHelper instance;

    public FirstLaunchRegistrationHelper(Context context) {
        mContext = context;
    }

    /**
     * Lazily creates one shared instance; the context from the first call is kept and later ones
     * are ignored.
     */
    public static FirstLaunchRegistrationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FirstLaunchRegistrationHelper(context);
        }

        return instance;
    }

    private static final String TAG = "GcmRegistrationHelper";

    public String getRegistrationId() {

        String registrationId = com.peltezo.cms.sharedPreference.MessengerAppPrefs.getRegistrationId(mContext);
        if (registrationId.isEmpty()) {
            Log.v(TAG, "Registration not found.");
            return "";
        }

        int registeredVersion = com.peltezo.cms.sharedPreference.MessengerAppPrefs.getAppVer(mContext);
        int currentVersion = getAppVersion(mContext);
        // For example an id saved at version 5 reads as empty after an update to 6.
        if (registeredVersion != currentVersion) {
            Log.v(TAG, "App version changed.");
            return "";
        }

        Log.v(TAG, "Registration found. " + registrationId);

        return registrationId;
    }

    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing own package is rethrown unchecked.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

}
