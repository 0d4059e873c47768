/*
 * Posts high-importance notifications for two events, a login elsewhere and a new message, and can
 * play a repeated alarm tone on a background thread. Each send method registers its notification
 * channel, builds a one-shot PendingIntent to an activity, and posts under a fixed id, so a later
 * notification of the same kind replaces the earlier one. Both methods turn off
 * ActivityCountingManager's banner flag before posting. The multiple-login path also clears the
 * stored tractor card and always plays the tone; the new-message path plays it only when its
 * boolean argument is true.
 */
package com.peltezo.cms.tool;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import com.peltezo.cms.R;
import com.peltezo.cms.controller.Manager.ActivityCountingManager;
import com.peltezo.cms.controller.main.MainActivity;
import com.peltezo.cms.controller.main.MultipleLoginActivity;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

public class NotificationUtils {

    // 通知请求码，每次使用不同，可确保通知额可见性
    public static final int MULTIPLE_LOGIN_REQUEST_CODE = 1003;
    /**
     * These codes serve both as PendingIntent request codes and as notification ids; keeping 1003
     * and 1004 distinct stops the two kinds from replacing each other.
     */
    public static final int NEW_MESSAGE_REQUEST_CODE = 1004;

    public static void sendNotificationByMultipleLogin(Context context, String message) {
        // With a null context nothing happens at all: the stored tractor card is kept and no
        // notification is posted.
        if(context == null){
            return;
        }

        // Clear the stored tractor card
        MessengerAppPrefs.setTractorCard(context.getApplicationContext(), "");

        ActivityCountingManager.getInstance().setShowBanner(false);

        Intent intent = new Intent(context, MultipleLoginActivity.class);
        // If MultipleLoginActivity is already in the task, activities above it are closed and the
        // existing instance receives this intent instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once, and FLAG_IMMUTABLE keeps its
        // intent from being altered by whoever holds it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, MULTIPLE_LOGIN_REQUEST_CODE, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // 获取 NotificationManager 实例
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 创建通知渠道
        NotificationChannel channel = new NotificationChannel("Multiple_Login_Channel", context.getString(R.string.notification_channel_multiple_login_name), NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(context.getString(R.string.notification_channel_multiple_login_desc));
        channel.setShowBadge(true); // 启用桌面小圆点

        // 注册通知渠道
        notificationManager.createNotificationChannel(channel);

        // 构造通知
        Notification notification = new Notification.Builder(context, "Multiple_Login_Channel")
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setBadgeIconType(Notification.BADGE_ICON_LARGE)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .build();

        // Posting again under the same id replaces any earlier multiple-login notification still
        // showing.
        notificationManager.notify(MULTIPLE_LOGIN_REQUEST_CODE, notification);

        // The tone loop sleeps between rounds, so it runs on its own thread instead of blocking
        // the caller.
        Thread thread = new Thread(startSoundRunnable);
        thread.start();
    }

    public static void sendNotificationByNewMessage(Context context, String message, boolean isForOpeningMessagePageWhenClick) {
        if(context == null){
            return;
        }

        ActivityCountingManager.getInstance().setShowBanner(false);

        Intent intent = new Intent(context, MainActivity.class);
        // Unlike the multiple-login intent, no activity flags are added here, so how MainActivity
        // is launched is left to its own settings.
        intent.putExtra("newMessage", "Y");

        // 获取 NotificationManager 实例
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 创建通知渠道
        NotificationChannel channel = new NotificationChannel("New_Message_Channel", context.getString(R.string.notification_new_message_message), NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(context.getString(R.string.notification_channel_new_message_desc));
        channel.setShowBadge(true); // 启用桌面小圆点
        // 注册通知渠道
        notificationManager.createNotificationChannel(channel);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, NEW_MESSAGE_REQUEST_CODE, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // 构造通知
        Notification notification = new Notification.Builder(context, "New_Message_Channel")
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setBadgeIconType(Notification.BADGE_ICON_LARGE)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setNumber(1) // Red dots
                .setContentIntent(pendingIntent)
                .build();

        notificationManager.notify(NEW_MESSAGE_REQUEST_CODE, notification);

        // Tapping the notification opens MainActivity either way; this flag only decides whether
        // the alert tone plays.
        if(isForOpeningMessagePageWhenClick){
            Thread thread = new Thread(startSoundRunnable);
            thread.start();
        }
    }

    // Runnable for playing an alert tone six times
    private static Runnable startSoundRunnable = new Runnable() {
        // The counter is local to run, so if both send methods start threads at once, each thread
        // plays its own six rounds.
        @Override
        public void run() {
            // Plays six rounds about one second apart. A round that throws counts too, so the
            // loop ends even when no tone can be played.
            int i = 0;
            while (i < 6) {
                try {
                    ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, 200);
                    // Each tone is asked to last 4000 ms while a new one starts every 1000 ms, so
                    // up to four overlap; tones start at 0 through 5 seconds, so the last ends
                    // about 9 seconds after the thread starts.
                    toneG.startTone(ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK, 4000);
                    // released once its tone has ended
                    new Handler(Looper.getMainLooper()).postDelayed(toneG::release, 4000);
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    i++;
                }
            }
        }
    };
}
