package com.peltezo.cms.tool;

import android.app.NotificationManager;
import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The launcher badge. From Android O the launcher shows the badge of a posted notification, so a
 * count of 0 also takes the new-message notification away.
 */
public class BadgeUtils {

    public static void androidOSetNotification(Context context, int count) {
        if (context == null) {
            return;
        }
        if (count > 0) {
            ShortcutBadger.applyCount(context, count);
        } else {
            ShortcutBadger.removeCount(context);
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NotificationUtils.NEW_MESSAGE_REQUEST_CODE);
        }
    }
}
