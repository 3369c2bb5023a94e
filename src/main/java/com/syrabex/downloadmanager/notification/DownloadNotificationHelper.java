/*
 * Builds the ongoing download notification, showing the average progress of a list of items.
 * buildProgressNotification turns the items into one percentage and an indeterminate flag.
 * buildNotification then applies these to a single NotificationCompat.Builder, which is created
 * once per helper. Every call therefore reconfigures and rebuilds the same builder.
 */
package com.syrabex.downloadmanager.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.syrabex.downloadmanager.database.DownloadItem;

import java.util.List;

public final class DownloadNotificationHelper {
    private final NotificationCompat.Builder notificationBuilder;

    public DownloadNotificationHelper(Context context, String channelId) {
        notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), channelId);
    }

    public Notification buildProgressNotification(
            int smallIcon,
            PendingIntent contentIntent,
            String title,
            List<DownloadItem> downloadItems) {
        float totalPercentage = 0;
        // Stays true only if every item is at zero or the list is empty, so the bar stays
        // indeterminate until some item reports progress.
        boolean indeterminate = true;
        int count = 0;
        for (int i = 0; i < downloadItems.size(); i++) {
            DownloadItem downloadItem = downloadItems.get(i);
            // intValue drops any fraction before summing; for example, 42.9 counts as 42.
            float percentage = downloadItem.getProgress().intValue();
            // zero progress is treated as not started yet
            if (percentage != 0) {
                indeterminate = false;
                totalPercentage += percentage;
            }
            count++;
        }
        // Zero-progress items still count toward the average. For items at 50, 0 and 100, the
        // total is 150 over a count of 3, giving 50. An empty list gives 0.
        int progress = count > 0 ? (int) (totalPercentage / count) : 0;
        return buildNotification(
                smallIcon, contentIntent, progress + "%", title, progress, indeterminate);
    }

    private Notification buildNotification(
            int smallIcon,
            PendingIntent contentIntent,
            @Nullable String message,
            String title,
            int progress,
            boolean indeterminate) {
        // Clears the sound and sets a vibration pattern with no vibrate step.
        notificationBuilder.setVibrate(new long[]{0});
        notificationBuilder.setSound(null);
        notificationBuilder
                .setSmallIcon(smallIcon);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentIntent(contentIntent);
        // The builder is reused, so the style is set on every call; passing null here would remove
        // a style left over from an earlier build.
        notificationBuilder.setStyle(
                message != null ? new NotificationCompat.BigTextStyle().bigText(message) : null);
        // The maximum is fixed at 100 to match the percentage above. When indeterminate is true,
        // the bar ignores the progress value.
        notificationBuilder.setProgress(100, progress, indeterminate);
        // An ongoing notification cannot be swiped away by the user.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setShowWhen(false);
        return notificationBuilder.build();
    }
}
