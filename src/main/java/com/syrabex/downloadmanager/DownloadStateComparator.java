/*
 * Reconciles stored DownloadItem states with ExoPlayer Download records, matching them by
 * case-insensitive exo download id. compareDownload chooses the item source and wraps it with the
 * exo downloads in SortedDownloads. checkAndUpdateExpiry moves items with zero remaining days to
 * EXPIRED_PENDING_CLEANUP. checkAndUpdateProgress copies progress from matching exo records, marks
 * completion, and requeues or flags items whose exo record is gone. Both check methods change the
 * list they receive and return that same list.
 */
package com.syrabex.downloadmanager;

import com.syrabex.downloadmanager.constants.Download.ERROR;
import com.syrabex.downloadmanager.constants.Download.STATE;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.utils.DownloadUtil;
import com.google.android.exoplayer2.offline.Download;

import java.util.List;

class DownloadStateComparator {

    /**
     * Falls back to the stored downloads when no current download state is loaded yet.
     */
    static SortedDownloads compareDownload(List<DownloadItem> currentStateDownloads,
                                           List<DownloadItem> downloadedStoredDownloads,
                                           List<Download> exoDownloads) {
        // Adds into the caller's own list, and only when it is empty.
        if (currentStateDownloads.size() == 0) {
            currentStateDownloads.addAll(downloadedStoredDownloads);
        }
        return new SortedDownloads(currentStateDownloads, exoDownloads);
    }

    static List<DownloadItem> checkAndUpdateExpiry(List<DownloadItem> downloadItems) {
        for (int i = 0; i < downloadItems.size(); i++) {
            // Items already expired, being removed or waiting for cleanup are skipped, so their
            // state is not set again.
            if (downloadItems.get(i).getCurrentDownloadState() != STATE.EXPIRED
                    && downloadItems.get(i).getCurrentDownloadState() != STATE.REMOVING
                    && downloadItems.get(i).getCurrentDownloadState() != STATE.EXPIRED_PENDING_CLEANUP) {
                // Only a value of exactly 0 counts as expired.
                boolean isExpired = downloadItems.get(i).getRemainingDays() == 0;
                if (isExpired) {
                    DownloadItem item = downloadItems.get(i);
                    // The returned item is written back into the list in place of the original.
                    item = DownloadUtil.updateState(item, STATE.EXPIRED_PENDING_CLEANUP);
                    downloadItems.set(i, item);
                }
            }
        }
        return downloadItems;
    }

    static List<DownloadItem> checkAndUpdateProgress(List<DownloadItem> downloadItems, List<Download> exoDownloads) {
        for (int i = 0; i < downloadItems.size(); i++) {
            // Only these six states are reconciled. Items in QUEUE, PREPARING and other states are
            // skipped.
            if (downloadItems.get(i).getCurrentDownloadState() == STATE.DOWNLOADING
                    || downloadItems.get(i).getCurrentDownloadState() == STATE.COMPLETED
                    || downloadItems.get(i).getCurrentDownloadState() == STATE.SYSTEM_PAUSED
                    || downloadItems.get(i).getCurrentDownloadState() == STATE.PAUSING
                    || downloadItems.get(i).getCurrentDownloadState() == STATE.USER_PAUSED
                    || downloadItems.get(i).getCurrentDownloadState() == STATE.RESUMING) {
                Download download = getExoDownload(downloadItems.get(i), exoDownloads);
                if (download == null) {
                    // With no exo record, only COMPLETED, RESUMING and SYSTEM_PAUSED items change;
                    // DOWNLOADING, PAUSING and USER_PAUSED items stay as they are.
                    if (downloadItems.get(i).getCurrentDownloadState() == STATE.COMPLETED
                            || downloadItems.get(i).getCurrentDownloadState() == STATE.RESUMING
                            || downloadItems.get(i).getCurrentDownloadState() == STATE.SYSTEM_PAUSED) {
                        // An item that was still preparing, or that failed with a
                        // preparation-stage error, is put back in QUEUE. Any other item in these
                        // states is flagged with MISSING_FILES.
                        if (downloadItems.get(i).getPreviousDownloadState() == STATE.PREPARING
                                || downloadItems.get(i).getPreviousDownloadState() == STATE.PREPARING_COMPLETE
                                || downloadItems.get(i).getErrorReason() == ERROR.SMIL_FETCH
                                || downloadItems.get(i).getErrorReason() == ERROR.SMIL_PARSE
                                || downloadItems.get(i).getErrorReason() == ERROR.GEO_BLOCKED
                                || downloadItems.get(i).getErrorReason() == ERROR.VPN_BLOCKED
                                || downloadItems.get(i).getErrorReason() == ERROR.PREPARE_FAILED) {
                            DownloadItem item = downloadItems.get(i);
                            item = DownloadUtil.updateState(item, STATE.QUEUE);
                            downloadItems.set(i, item);
                        } else {
                            DownloadItem item = downloadItems.get(i);
                            item = DownloadUtil.updateError(item, ERROR.MISSING_FILES, true, new Exception());
                            downloadItems.set(i, item);
                        }
                    }
                } else {
                    if (download.state == com.google.android.exoplayer2.offline.Download.STATE_STOPPED) {
                        if (download.stopReason == STATE.SYSTEM_PAUSED.ordinal()) {
                        }
                    }
                    // The percentage is rounded to the nearest integer, so 94.6 becomes 95.
                    int progress = Math.round(download.getPercentDownloaded());
                    downloadItems.get(i).setProgress(progress);
                    downloadItems.get(i).setBytesDownloaded(download.getBytesDownloaded());
                    // Already COMPLETED items are skipped, which keeps their completed time.
                    // Progress 100 completes in any exo state, and exo STATE_COMPLETED completes
                    // from 95 upward. So STATE_COMPLETED at 96 completes, while at 94 it does not.
                    if (downloadItems.get(i).getCurrentDownloadState() != STATE.COMPLETED
                            && (progress == 100
                            || (download.state == com.google.android.exoplayer2.offline.Download.STATE_COMPLETED
                            && progress >= 95))) {
                        DownloadItem item = DownloadUtil.updateState(downloadItems.get(i), STATE.COMPLETED);
                        item.setCompletedTime(System.currentTimeMillis());
                        getExoDownload(downloadItems.set(i, item), exoDownloads);
                    }
                }
            }
        }
        return downloadItems;
    }

    /**
     * Returns null when the list is null or nothing matches, and skips null entries.
     */
    private static Download getExoDownload(DownloadItem item, List<Download> exoDownloads) {
        if (exoDownloads != null) {
            for (Download download : exoDownloads) {
                if (download != null && download.request.id.equalsIgnoreCase(item.getExoDownloadId())) {
                    return download;
                }
            }
        }
        return null;
    }
}
