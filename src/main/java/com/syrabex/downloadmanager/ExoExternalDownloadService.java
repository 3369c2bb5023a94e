/*
 * ExoPlayer DownloadService subclass that hands the base class the manager's exo download manager
 * obtained with flag true. It has no scheduler and no foreground notification.
 * removeHelperReference uses reflection to delete this class's entry from the base class's static
 * helper map, so that helper is no longer cached for this service class.
 */
package com.syrabex.downloadmanager;

import android.app.Notification;
import android.util.Log;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class ExoExternalDownloadService extends com.google.android.exoplayer2.offline.DownloadService {

    public ExoExternalDownloadService() {
        // In the ExoPlayer DownloadService, 0 means no foreground notification id, so the service
        // never runs in the foreground.
        super(0);
    }

    @Override
    protected Scheduler getScheduler() {
        // A null scheduler means the ExoPlayer base class schedules no restart when requirements
        // are not met.
        return null;
    }

    @Override
    protected com.google.android.exoplayer2.offline.DownloadManager getDownloadManager() {
        return DownloadManager.getInstance(this).getExoDownloadManger(true);
    }


    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Drops the helper cached by the exo DownloadService for this service class
    public static void removeHelperReference() {
        try {
            // Relies on the private field name in the ExoPlayer base class. If the lookup fails,
            // the exception is caught and only logged.
            Field cache = com.google.android.exoplayer2.offline.DownloadService.class.getDeclaredField("downloadManagerHelpers");
            cache.setAccessible(true);
            HashMap<Class<? extends com.google.android.exoplayer2.offline.DownloadService>, ?> helper = (HashMap) cache.get(null);
            if (helper != null) {
                // Removes the entry only when one is cached for this class; entries for other
                // service classes stay in place.
                if (helper.get(ExoExternalDownloadService.class) != null) {
                    helper.remove(ExoExternalDownloadService.class);
                }
            }

        } catch (Exception e) {
            Log.e("Download", "ExoExternalDownloadService# removeHelperReference", e);
        }
    }
}
