/*
 * Handles Firebase Cloud Messaging callbacks for token refreshes and incoming data messages. A new
 * token is saved in MessengerAppPrefs along with the app version, then reported in a GET request
 * built by NetworkSetting.updateUserSetting and queued on VolleyRequestManager. A data message
 * whose notificationType is "multiplePlate" goes to
 * NotificationUtils.sendNotificationByMultipleLogin. Any other data message either broadcasts the
 * "unique_name" action while ActivityCountingManager counts at least one activity, or posts a
 * new-message notification when none is counted. A message with an empty data map is only logged.
 */
package com.peltezo.cms.firebase;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peltezo.cms.Util;
import com.peltezo.cms.controller.Manager.ActivityCountingManager;
import com.peltezo.cms.controller.page.FirstLaunchRegistrationHelper;
import com.peltezo.cms.network.NetworkSetting;
import com.peltezo.cms.network.VolleyRequestManager;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.tool.NotificationUtils;

import java.util.Map;

import org.json.JSONObject;

public class CloudFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMessaging";
    public static String prevMessage;

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // FCM registration token to your app server.
        sendRegistrationToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        String msg = "";

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            // Map.get returns null when the key is absent, so a null body can reach either
            // notification path.
            msg = data.get("message");
            String notificationType = "";
            try {
                notificationType = data.get("notificationType");
            } catch (Exception e){
                e.printStackTrace();
            }
            // The null check covers a payload without a notificationType key; such a message takes
            // the ordinary new-message path.
            if(notificationType != null && notificationType.equals("multiplePlate")){
                NotificationUtils.sendNotificationByMultipleLogin(this, msg);
            } else {
                sendNotification(msg);
            }
        }
    }

    private void sendNotification(final String messageBody) {
        ActivityCountingManager activityCountingManager = ActivityCountingManager.getInstance();
        // With at least one counted activity, no system notification is posted; only the in-app
        // broadcast is sent.
        if(activityCountingManager != null && activityCountingManager.getCountOfActivities() > 0){
            updateMyActivity(this);
        }else{
            NotificationUtils.sendNotificationByNewMessage(this, messageBody, true);
        }
    }

    static void updateMyActivity(Context context) {

        // SocketListener sends the same action string, so a receiver registered for it handles
        // pushes from both Firebase and the socket.
        Intent intent = new Intent("unique_name");

        //send broadcast
        context.sendBroadcast(intent);
    }

    private void sendRegistrationToServer(String registrationId) {
        Log.i(TAG, "sendRegistrationToServer with token "+registrationId);

        // The token is saved before the URL is built because the URL reads the token back from
        // preferences rather than from the parameter.
        int mAppVer = FirstLaunchRegistrationHelper.getAppVersion(this);
        MessengerAppPrefs.setAppVer(getApplicationContext(), mAppVer);
        MessengerAppPrefs.setRegistrationId(getApplicationContext(), registrationId);


        // Integer.parseInt throws NumberFormatException if the stored language id is not numeric,
        // and nothing here catches it.
        String Url = NetworkSetting.updateUserSetting(Integer.parseInt(Util.getLanguageId(this)),
                MessengerAppPrefs.getRegistrationId(getApplicationContext()));
        // Both listeners are empty, so the server's reply and any failure are ignored and nothing
        // is retried at this level.
        JsonObjectRequest settingRequest = new JsonObjectRequest(Request.Method.GET, Url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // NetworkSetting gives a 5000 ms timeout with RETRY of 0, so Volley makes a single
        // attempt.
        settingRequest.setRetryPolicy(new DefaultRetryPolicy(NetworkSetting.MY_SOCKET_TIMEOUT_MS,
                NetworkSetting.RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequestManager.getInstance(this).addToRequestQueue(settingRequest);

    }
}
