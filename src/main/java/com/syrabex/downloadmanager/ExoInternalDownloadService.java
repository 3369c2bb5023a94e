/*
 * ExoPlayer DownloadService subclass that supplies the manager's exo download manager obtained
 * with flag false, with no scheduler and no foreground notification.
 */
package com.syrabex.downloadmanager;

import android.app.Notification;
import android.util.Log;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

@SuppressWarnings("ALL")
public class ExoInternalDownloadService extends com.google.android.exoplayer2.offline.DownloadService {

    public ExoInternalDownloadService() {
        // 0 is the ExoPlayer value for no foreground notification id.
        super(0);
        // Logs at error level on every construction, so this line shows up in normal runs.
        Log.e("Download", "ExoInternalDownloadService# constructor ");
    }

    @Override
    protected Scheduler getScheduler() {
        return null;
    }

    @Override
    protected com.google.android.exoplayer2.offline.DownloadManager getDownloadManager() {
        return DownloadManager.getInstance(this).getExoDownloadManger(false);
    }


    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        return null;
    }
}
