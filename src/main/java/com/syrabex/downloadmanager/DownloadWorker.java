/*
 * WorkManager worker that plays the role of the foreground service: it posts the progress
 * notification through NotificationManagerCompat instead of promoting itself. doWork creates the
 * channel and calls processDownloads only while its own static isRunning flag is false, then sets
 * that flag. Nothing in this class clears the flag. It then either posts a notification of
 * in-progress followed by active downloads, or cancels it when there is no manager or no sorted
 * state.
 */
package com.syrabex.downloadmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.notification.DownloadNotificationHelper;
import com.syrabex.downloadmanager.notification.NotificationObj;

import java.util.List;

public class DownloadWorker extends Worker {

    /**
     * Same id and channel as DownloadService, so a notification posted here replaces the one the
     * service shows.
     */
    public static final int NOTIFICATION_ID = 9889;
    public static final String CHANNEL = "Download Manager";
    /**
     * Separate from DownloadService.isRunning; each flag guards only its own class's call to
     * processDownloads.
     */
    public static boolean isRunning = false;

    public DownloadWorker(@NonNull Context context,
                          @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        createNotificationChannel();
        if (!isRunning) {
            DownloadManager downloadManager = DownloadManager.getInstance();
            if (downloadManager != null) {
                downloadManager.processDownloads();
            }
        }
        isRunning = true;
        DownloadManager downloadManager = DownloadManager.getInstance();
        // Without a manager or a sorted state, the existing progress notification is removed
        // instead of left stale.
        if (downloadManager == null || downloadManager.getAllDownloadsSorted(null) == null) {
            dismissNotification();

        } else {
            createNotification(downloadManager);
        }
        // Always reports success, whichever branch ran, so WorkManager never retries this work.
        return Result.success();
    }

    private void createNotificationChannel() {
        NotificationChannel serviceChannel = new NotificationChannel(
                CHANNEL,
                CHANNEL,
                NotificationManager.IMPORTANCE_LOW
        );
        serviceChannel.setSound(null,null);
        serviceChannel.enableVibration(false);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        notificationManager.createNotificationChannel(serviceChannel);
    }


    private void createNotification(DownloadManager downloadManager) {
        NotificationObj notificationObj = downloadManager.getNotificationObj();
        DownloadNotificationHelper downloadNotificationHelper = new DownloadNotificationHelper(getApplicationContext(), CHANNEL);
        // In-progress items first, then active items, the same order the service uses.
        List<DownloadItem> downloadItemList = downloadManager.getAllDownloadsSorted(null).getInProgressDownloads();
        downloadItemList.addAll(downloadManager.getAllDownloadsSorted(null).getActiveDownloads());
        Notification notification = downloadNotificationHelper.
                buildProgressNotification(notificationObj.getIconId(),
                        notificationObj.getPendingIntent(),
                        notificationObj.getTitle(),
                        downloadItemList);
        // Keeps repeated notify calls with this id from alerting again.
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void dismissNotification() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
