/*
 * Application-wide setup run once when the process starts. It turns on Crashlytics collection,
 * applies the saved locale through LocaleHelper, asks Firebase Messaging for a registration token
 * when Google Play Services is usable, and then initialises RequestManager. The token request sits
 * inside a try block, so an exception there is only logged and RequestManager.init still runs. A
 * static Context slot and a per-instance session key are kept here for other code to read and
 * write through their accessors.
 */
package com.peltezo.cms.controller.main;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.peltezo.cms.controller.Manager.RequestManager;
import com.peltezo.cms.tool.LocaleHelper;

public class MessengerApplication extends Application {
    public static final String TAG = "MessengerApplication";
    private static Context mContext;
    private String sessionKey;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        LocaleHelper.setLocale(this);
        //Check whether the device supports Google Play Services and the Play Services in it
        //equals or greater than the minimum requirement

        try {
            getFCMRegistrationId();
        } catch (Exception e) {
            Log.i(TAG, "Get FCM Registration token error.");
        }

        initRequestManager();

    }

    private void initRequestManager(){
        RequestManager.init(this);
    }

    /**
     * Returns true only when isGooglePlayServicesAvailable reports SUCCESS; any other result code
     * gives false. A verbose log line is written only when that error is one the user could
     * resolve.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                Log.v(TAG, "GooglePlay Services error " + resultCode);
            }
            return false;
        }
        return true;
    }

    /**
     * Skips the request entirely when Play Services are unavailable. Otherwise the token is
     * fetched asynchronously, and the listener only logs success or failure; the token value
     * itself is not kept here.
     */
    public void getFCMRegistrationId() {
        if(!checkPlayServices()){
            return;
        }
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.e(TAG, "getInstanceId failed", task.getException());
                        return;
                    }
                    Log.i(TAG,"FCM Registration ID received");
                });
    }

    /**
     * Returns whatever was last passed to setContext, and null before that.
     */
    public static Context getContext(){
        return mContext;
    }

    public static void setContext(Context mContext){
        MessengerApplication.mContext = mContext;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

}
