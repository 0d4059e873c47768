/*
 * Builds two Socket.IO listeners for the CMS messaging connection. The first reads a
 * server-assigned id from the first payload, stores it, and replies through
 * SocketContainer.updateNewJoint with that id, the platform, the registration id and the tractor
 * card. The second handles a notification: for "multiplePlate" it disables the socket, opens
 * MultipleLoginActivity and plays an alarm; for any other type it sets the badge, posts a
 * notification or broadcasts "unique_name", then acknowledges with the registration id. Exceptions
 * in either listener are printed and swallowed.
 */
package com.peltezo.cms.network;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import com.peltezo.cms.controller.Manager.ActivityCountingManager;
import com.peltezo.cms.controller.main.MainActivity;
import com.peltezo.cms.controller.main.MultipleLoginActivity;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.tool.BadgeUtils;
import com.peltezo.cms.tool.NotificationUtils;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

public class SocketListener {
    public static Emitter.Listener getOnNewMessageListener(final Context context){
        return new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    // An empty args array or a non-JSON payload throws here and is caught below.
                    JSONObject object = (JSONObject)args[0];
                    // getString throws when "id" is absent, so key is never null past this line;
                    // an empty id is still sent in the reply but not stored.
                    String key = object.getString("id");

                    JSONObject jsonObject = new JSONObject();
                    if (key != null && !key.isEmpty()) {
                        MessengerAppPrefs.setSocketId(context, key);
                    }


                    jsonObject.put("id", key);
                    jsonObject.put("type", "android");
                    jsonObject.put("uuid", MessengerAppPrefs.getRegistrationId(context));
                    jsonObject.put("carPlate", MessengerAppPrefs.getTractorCard(context));

                    // Send reply.
                    SocketContainer.getInstance().updateNewJoint(jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static Emitter.Listener getOnReceiveMessageListener(final Context context){
        Emitter.Listener onReceiveMessageListener = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                if(args != null && args.length>0){

                    try {
                        JSONObject jsonObject = (JSONObject)args[0];
                        String message = "", notificationType = "";
                        // If notificationType is missing, getString throws before message is read,
                        // so both stay "" and the ordinary path runs with an empty message.
                        try{
                            notificationType = jsonObject.getString("notificationType");
                            message = jsonObject.getString("notificationMsg");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        if(notificationType!= null && notificationType.equals("multiplePlate")){
                            // Disabling first closes the connection, so this socket delivers no
                            // further notifications once another login has taken the plate.
                            SocketContainer.getInstance().setSocketEnabled(false);
                            Intent intent = new Intent(context, MultipleLoginActivity.class);
                            context.startActivity(intent);
                            // The tone loop sleeps for about six seconds in total, so it runs on
                            // its own thread instead of the listener's thread.
                            new Thread(startSoundRunnable).start();
                            // swapToMain is set only when the listener was built with a
                            // MainActivity as its context.
                            if(context instanceof MainActivity){
                                ((MainActivity)context).swapToMain = true;
                            }
                        }else{
                            // The badge is set to the fixed count 1, whatever the number of unread
                            // messages.
                            BadgeUtils.androidOSetNotification(context, 1);
                            // With no counted activity, a system notification is posted; otherwise
                            // the broadcast lets an open screen refresh itself.
                            if(ActivityCountingManager.getInstance().getCountOfActivities() < 1){
                                NotificationUtils.sendNotificationByNewMessage(context, message, true);
                            }else{
                                Intent intent = new Intent("unique_name");
                                context.sendBroadcast(intent);
                            }
                            // The acknowledgment is sent in both cases of the branch above, using
                            // the registration id as the uuid.
                            SocketContainer.getInstance().updateClientReceiveNotification(MessengerAppPrefs.getRegistrationId(context));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        };

        return onReceiveMessageListener;
    }

    // Plays an alarm tone six times, one second apart
    private static Runnable startSoundRunnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < 6; i++) {
                try {

                    // Each tone lasts 4000 ms but a new one starts every second, so up to four
                    // generators play at the same time.
                    ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, 200);
                    toneG.startTone(ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK, 4000);
                    // released once its tone has ended
                    new Handler(Looper.getMainLooper()).postDelayed(toneG::release, 4000);
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
