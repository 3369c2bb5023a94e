/*
 * Android Service that keeps the download manager running in the foreground, showing a
 * low-importance progress notification. onCreate calls processDownloads only when the static
 * isRunning flag is false, then sets it, and onDestroy clears it again. onStartCommand makes sure
 * the channel exists, then stops the service when there is no manager or no sorted state.
 * Otherwise it builds one notification listing in-progress downloads followed by active ones, and
 * promotes the service with startForeground.
 */
package com.syrabex.downloadmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.notification.DownloadNotificationHelper;
import com.syrabex.downloadmanager.notification.NotificationObj;

import java.util.List;

public class DownloadService extends Service {
    public static final int NOTIFICATION_ID = 9889;
    public static final String CHANNEL = "Download Manager";
    /**
     * Shared by every instance in the process, so a second onCreate while it is true skips
     * processDownloads.
     */
    public static boolean isRunning = false;
    @Override
    public void onCreate() {
        super.onCreate();
        if (!isRunning) {
            DownloadManager downloadManager = DownloadManager.getInstance();
            if (downloadManager != null) {
                downloadManager.processDownloads();
            }
        }
        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(CHANNEL, "onStartCommand");
        // Runs on every start because the channel must exist before startForeground posts a
        // notification on it.
        createNotificationChannel();
        DownloadManager downloadManager = DownloadManager.getInstance();
        if (downloadManager == null || downloadManager.getAllDownloadsSorted(null) == null) {
            stopForeground(true);
            stopSelf();
            // NOT_STICKY, so the system does not recreate a service that had nothing to show.
            return START_NOT_STICKY;
        }

        NotificationObj notificationObj = downloadManager.getNotificationObj();
        DownloadNotificationHelper downloadNotificationHelper = new DownloadNotificationHelper(this, CHANNEL);
        // In-progress items come first and active items are appended after them, which fixes their
        // order in the notification.
        List<DownloadItem> downloadItemList = downloadManager.getAllDownloadsSorted(null).getInProgressDownloads();
        downloadItemList.addAll(downloadManager.getAllDownloadsSorted(null).getActiveDownloads());
        Notification notification = downloadNotificationHelper.
                buildProgressNotification(notificationObj.getIconId(),
                        notificationObj.getPendingIntent(),
                        notificationObj.getTitle(),
                        downloadItemList);
        // Repeated posts under the same id update the notification silently instead of alerting
        // each time.
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        startForeground(NOTIFICATION_ID, notification);
        // STICKY asks the system to recreate the service if it is killed while downloads are
        // shown.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    private void createNotificationChannel() {
        NotificationChannel serviceChannel = new NotificationChannel(
                CHANNEL,
                CHANNEL,
                NotificationManager.IMPORTANCE_LOW
        );
        // No sound and no vibration, so progress updates never make noise.
        serviceChannel.setSound(null,null);
        serviceChannel.enableVibration(false);
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(serviceChannel);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
