/*
 * Sorts download items into one list per download state, then builds two combined views from those
 * lists: a display order over the bucketed states and an active subset. All the work happens once,
 * in the constructor. It first runs the expiry and progress update passes over the items and then
 * buckets them. After that the getters only return the lists built then, so a later state change
 * on an item does not move it to another list. The getters hand out the internal lists themselves,
 * so changes made through them alter this object.
 */
package com.syrabex.downloadmanager;

import android.util.Log;

import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.utils.DownloadAddedTimeComparator;
import com.syrabex.downloadmanager.utils.DownloadCompletedTimeComparator;
import com.google.android.exoplayer2.offline.Download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortedDownloads {
    private List<Download> exoDownloads;
    private List<DownloadItem> allDownloadItems;
    private List<DownloadItem> sortedDownloads;
    private List<DownloadItem> activeDownloads;
    private List<DownloadItem> queuedDownloads;
    private List<DownloadItem> preparingDownloads;
    private List<DownloadItem> preparingCompletedDownloads;
    private List<DownloadItem> inProgressDownloads;
    private List<DownloadItem> userPausedDownloads;
    private List<DownloadItem> systemPausedDownloads;
    private List<DownloadItem> recoverableErrorDownloads;
    private List<DownloadItem> errorDownloads;
    private List<DownloadItem> expiredDownloads;
    private List<DownloadItem> completedDownloads;
    private List<DownloadItem> pendingCleanupDownloads;
    private List<DownloadItem> dataRestrictedPausedDownloads;
    private List<DownloadItem> pausingDownloads;
    private List<DownloadItem> resumingDownloads;
    private List<DownloadItem> removingDownloads;
    private List<DownloadItem> stoppingDownloads;

    /**
     * Null inputs become empty lists, so a null items list gives empty results instead of failing.
     * The items list is not copied, so sort() reorders the caller's own list in place. The
     * constructor is package-private, so only code in this package can build one.
     */
    SortedDownloads(List<DownloadItem> downloads, List<Download> exoDownloads) {
        this.allDownloadItems = downloads;
        this.exoDownloads = exoDownloads;

        if (allDownloadItems == null) {
            allDownloadItems = new ArrayList<>();
        }
        if (this.exoDownloads == null) {
            this.exoDownloads = new ArrayList<>();
        }
        activeDownloads = new ArrayList<>();
        sortedDownloads = new ArrayList<>();
        completedDownloads = new ArrayList<>();
        queuedDownloads = new ArrayList<>();
        preparingDownloads = new ArrayList<>();
        preparingCompletedDownloads = new ArrayList<>();
        inProgressDownloads = new ArrayList<>();
        userPausedDownloads = new ArrayList<>();
        systemPausedDownloads = new ArrayList<>();
        recoverableErrorDownloads = new ArrayList<>();
        expiredDownloads = new ArrayList<>();
        errorDownloads = new ArrayList<>();
        pendingCleanupDownloads = new ArrayList<>();
        dataRestrictedPausedDownloads = new ArrayList<>();
        pausingDownloads = new ArrayList<>();
        resumingDownloads = new ArrayList<>();
        removingDownloads = new ArrayList<>();
        stoppingDownloads = new ArrayList<>();

        // Both update passes run before sort(), so the bucketing sees whatever states these passes
        // leave on the items.
        DownloadStateComparator.checkAndUpdateExpiry(allDownloadItems);
        DownloadStateComparator.checkAndUpdateProgress(allDownloadItems, exoDownloads);
        sort();
    }

    private void sort() {
        // The list is sorted once by added time before bucketing. Each bucket is filled in this
        // iteration order, so every bucket inherits the added-time order. Collections.sort is
        // stable, so items with equal added times keep the order the caller supplied.
        Collections.sort(allDownloadItems, new DownloadAddedTimeComparator());

        for (DownloadItem item : allDownloadItems) {
            // getCurrentDownloadState never returns null because it substitutes NONE. NONE has no
            // case below, so such items end up in no bucket, not in getSortedDownloads and not in
            // any count.
            if (item != null && item.getCurrentDownloadState() != null) {
                Log.e("Download", "sort: " + item.getCurrentDownloadState());
                // Every case breaks, so each item goes into exactly one bucket.
                switch (item.getCurrentDownloadState()) {
                    case QUEUE:
                        queuedDownloads.add(item);
                        break;
                    case PREPARING:
                        preparingDownloads.add(item);
                        break;
                    case PREPARING_COMPLETE:
                        preparingCompletedDownloads.add(item);
                        break;
                    case DOWNLOADING:
                        inProgressDownloads.add(item);
                        break;
                    case USER_PAUSED:
                        userPausedDownloads.add(item);
                        break;
                    case SYSTEM_PAUSED:
                        systemPausedDownloads.add(item);
                        break;
                    case RECOVERABLE_ERROR:
                        recoverableErrorDownloads.add(item);
                        break;
                    case EXPIRED:
                        expiredDownloads.add(item);
                        break;
                    case ERROR:
                        errorDownloads.add(item);
                        break;
                    case COMPLETED:
                        completedDownloads.add(item);
                        break;
                    case EXPIRED_PENDING_CLEANUP:
                        pendingCleanupDownloads.add(item);
                        break;
                    case DATA_RESTRICTED:
                        dataRestrictedPausedDownloads.add(item);
                        break;
                    case PAUSING:
                        pausingDownloads.add(item);
                        break;
                    case RESUMING:
                        resumingDownloads.add(item);
                        break;
                    case REMOVING:
                        removingDownloads.add(item);
                        break;
                    case STOPPING:
                        stoppingDownloads.add(item);
                        break;
                }

            }
        }
        // Only the completed bucket is reordered, by completion time. The sort is stable, so
        // completed items with equal completion times keep their added-time order.
        Collections.sort(completedDownloads, new DownloadCompletedTimeComparator());
        // The display order is preparing, prepared, downloading and resuming first, then the
        // restricted, paused and transitioning states, then queued, completed and removing, with
        // failed, expired and cleanup-pending items last. Example: A DOWNLOADING, B QUEUE, C
        // USER_PAUSED and D COMPLETED give A, C, B, D.
        sortedDownloads.addAll(preparingDownloads);
        sortedDownloads.addAll(preparingCompletedDownloads);
        sortedDownloads.addAll(inProgressDownloads);
        sortedDownloads.addAll(resumingDownloads);
        sortedDownloads.addAll(dataRestrictedPausedDownloads);
        sortedDownloads.addAll(userPausedDownloads);
        sortedDownloads.addAll(pausingDownloads);
        sortedDownloads.addAll(stoppingDownloads);
        sortedDownloads.addAll(systemPausedDownloads);
        sortedDownloads.addAll(queuedDownloads);
        sortedDownloads.addAll(completedDownloads);
        sortedDownloads.addAll(removingDownloads);
        sortedDownloads.addAll(recoverableErrorDownloads);
        sortedDownloads.addAll(errorDownloads);
        sortedDownloads.addAll(expiredDownloads);
        sortedDownloads.addAll(pendingCleanupDownloads);

        // Active means preparing, preparing complete, downloading, pausing, resuming or stopping.
        // Queued, paused and finished items are left out, so in the A to D example only A is
        // active.
        activeDownloads.addAll(preparingDownloads);
        activeDownloads.addAll(preparingCompletedDownloads);
        activeDownloads.addAll(inProgressDownloads);
        activeDownloads.addAll(pausingDownloads);
        activeDownloads.addAll(resumingDownloads);
        activeDownloads.addAll(stoppingDownloads);
    }

    public List<DownloadItem> getSortedDownloads() {
        return sortedDownloads;
    }

    public List<DownloadItem> getQueuedDownloads() {
        return queuedDownloads;
    }

    public List<DownloadItem> getPreparingDownloads() {
        return preparingDownloads;
    }

    public List<DownloadItem> getPreparingCompletedDownloads() {
        return preparingCompletedDownloads;
    }

    public List<DownloadItem> getInProgressDownloads() {
        return inProgressDownloads;
    }

    public List<DownloadItem> getUserPausedDownloads() {
        return userPausedDownloads;
    }

    public List<DownloadItem> getSystemPausedDownloads() {
        return systemPausedDownloads;
    }

    public List<DownloadItem> getRecoverableErrorDownloads() {
        return recoverableErrorDownloads;
    }

    public List<DownloadItem> getExpiredDownloads() {
        return expiredDownloads;
    }

    public List<DownloadItem> getErrorDownloads() {
        return errorDownloads;
    }

    public List<DownloadItem> getPendingCleanupDownloads() {
        return pendingCleanupDownloads;
    }

    public List<DownloadItem> getDataRestrictedPausedDownloads() {
        return dataRestrictedPausedDownloads;
    }

    /**
     * Unlike every other bucket, this one is ordered by completion time rather than added time.
     */
    public List<DownloadItem> getCompletedDownloads() {
        return completedDownloads;
    }

    public List<DownloadItem> getPausingDownloads() {
        return pausingDownloads;
    }

    public List<DownloadItem> getResumingDownloads() {
        return resumingDownloads;
    }

    public List<DownloadItem> getRemovingDownloads() {
        return removingDownloads;
    }

    public List<DownloadItem> getStoppingDownloads() {
        return stoppingDownloads;
    }

    /**
     * returns the number of downloads that are preparing, in progress or paused
     */
    int getValidDownloadCount() {
        // Sums nine buckets: both preparing ones, downloading, user, system and data-restricted
        // paused, pausing, resuming and stopping. Queued, completed, removing, error, expired and
        // cleanup items are excluded, so in the A to D example the count is 2 (A and C).
        return (preparingDownloads.size() +
                preparingCompletedDownloads.size() +
                inProgressDownloads.size() +
                userPausedDownloads.size() +
                systemPausedDownloads.size() +
                dataRestrictedPausedDownloads.size() +
                pausingDownloads.size() +
                resumingDownloads.size() +
                stoppingDownloads.size());
    }

    /**
     * returns downloads that are currently being downloaded
     * This includes preparing and in-progress downloads
     */
    List<DownloadItem> getActiveDownloads() {
        // The list holds six states, including pausing, resuming and stopping. User-paused,
        // system-paused and data-restricted items count in getValidDownloadCount but are not
        // listed here.
        return activeDownloads;
    }
}
