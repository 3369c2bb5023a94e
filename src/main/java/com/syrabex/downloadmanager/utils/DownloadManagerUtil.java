/*
 * Cancels every WorkManager job tagged DOWNLOAD_WORKER_TAG, then removes the notification whose id
 * is parsed from KEY_NOTIFICATION_ID.
 */
package com.syrabex.downloadmanager.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;
import androidx.work.WorkManager;

public class DownloadManagerUtil {
    /**
     * Kept as a string and parsed on each call, so it must stay a valid integer or parseInt
     * throws.
     */
    private static final String KEY_NOTIFICATION_ID = "9889";

    public static void dismissNotification(Context context) {
        WorkManager.getInstance(context).cancelAllWorkByTag("DOWNLOAD_WORKER_TAG");
        NotificationManagerCompat notificationManager =
            NotificationManagerCompat.from(context);
        int notificationId = Integer.parseInt(KEY_NOTIFICATION_ID);
        notificationManager.cancel(notificationId);
    }
}
