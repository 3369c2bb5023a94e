/*
 * Builds the progress notification shown while downloads run. It registers a silent,
 * low-importance channel and wraps an optional intent in a PendingIntent with its parent back
 * stack. DownloadNotificationHelper then renders the download list into the notification.
 */
package com.syrabex.downloadmanager.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import com.syrabex.downloadmanager.R;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.notification.DownloadNotificationHelper;

import java.util.List;

public class NotificationUtil {

    /**
     * Used as the channel id, its name and its description alike.
     */
    public static final String DEFAULT_CHANNEL_ID = "Media Download Manager";

    /**
     * Creates the default download progress {@link Notification}
     */
    public static Notification getDefaultNotification(Context context,
                                                      List<DownloadItem> downloadList,
                                                      Intent notificationIntent) {

        NotificationManager notificationManager
            = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel
            = new NotificationChannel(DEFAULT_CHANNEL_ID,DEFAULT_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription(DEFAULT_CHANNEL_ID);
        notificationChannel.setSound(null, null);
        // Creating a channel that already exists does not reset settings the user has changed, so
        // this can run on every call.
        notificationManager.createNotificationChannel(notificationChannel);

        PendingIntent pendingIntent = null;
        // With no intent, a null PendingIntent is passed on to the helper.
        if (notificationIntent != null) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // Request code 0 with FLAG_UPDATE_CURRENT makes each call update the same
            // PendingIntent's extras instead of creating another.
            pendingIntent = stackBuilder.addNextIntentWithParentStack(notificationIntent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        DownloadNotificationHelper notificationHelper =
            new DownloadNotificationHelper(context, DEFAULT_CHANNEL_ID);

        return notificationHelper.buildProgressNotification(R.drawable.ic_download, pendingIntent,
            "Downloading in progress", downloadList);
    }
}
