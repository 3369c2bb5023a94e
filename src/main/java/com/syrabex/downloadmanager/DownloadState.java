/*
 * In-memory list of DownloadItem records, matched case-insensitively by exo download id for add,
 * update and remove. Lookups go by user id and asset id, or by the request id of an ExoPlayer
 * Download. removeAllDownload and stopAllDownloads never take items out of the list. They move
 * item states through DownloadUtil.updateState, and a null user id or state in the filters acts as
 * a wildcard.
 */
package com.syrabex.downloadmanager;

import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.utils.DownloadUtil;

import java.util.ArrayList;
import java.util.List;

final class DownloadState {
    private List<DownloadItem> downloadItems = new ArrayList<>();

    /**
     * Removes the first entry with the same exo id and then appends, so a replaced item moves to
     * the end of the list. updateDownload keeps the position instead. A null exo id on the
     * incoming item throws a NullPointerException here.
     */
    void addDownload(DownloadItem downloadItem) {
        if (downloadItem == null) {
            return;
        }
        for (int i = 0; i < downloadItems.size(); i++) {
            if (downloadItem.getExoDownloadId().equalsIgnoreCase(downloadItems.get(i).getExoDownloadId())) {
                removeDownload(downloadItem);
                break;
            }
        }
        downloadItems.add(downloadItem);
    }

    /**
     * Replaces the first match in place, or appends when there is no match.
     */
    void updateDownload(DownloadItem downloadItem) {
        if (downloadItem == null) {
            return;
        }
        for (int i = 0; i < downloadItems.size(); i++) {
            if (downloadItem.getExoDownloadId().equalsIgnoreCase(downloadItems.get(i).getExoDownloadId())) {
                downloadItems.set(i, downloadItem);
                return;
            }
        }
        downloadItems.add(downloadItem);
    }


    void removeDownload(DownloadItem downloadItem) {
        if (downloadItem == null) {
            return;
        }
        for (int i = 0; i < downloadItems.size(); i++) {
            if (downloadItem.getExoDownloadId().equalsIgnoreCase(downloadItems.get(i).getExoDownloadId())) {
                downloadItems.remove(i);
                break;
            }
        }
    }

    /**
     * Marks matching items as REMOVING but leaves them in the list. A null userId marks every
     * item.
     */
    void removeAllDownload(String userId) {
        for (int i = 0; i < downloadItems.size(); i++) {
            if (userId == null || userId.equalsIgnoreCase(downloadItems.get(i).getUserId())) {
                DownloadUtil.updateState(downloadItems.get(i), Download.STATE.REMOVING);
            }
        }
    }

    /**
     * Only the four active states become SYSTEM_PAUSED. USER_PAUSED, QUEUE, COMPLETED and the
     * others are left as they are.
     */
    void stopAllDownloads() {
        for (int i = 0; i < downloadItems.size(); i++) {
            Download.STATE state = downloadItems.get(i).getCurrentDownloadState();
            if (state == Download.STATE.DOWNLOADING
                    || state == Download.STATE.RESUMING
                    || state == Download.STATE.PREPARING
                    || state == Download.STATE.PREPARING_COMPLETE) {
                DownloadUtil.updateState(downloadItems.get(i), Download.STATE.SYSTEM_PAUSED);
            }
        }
    }

    /**
     * Matches on asset id, not exo id, and returns the first hit. A null id always yields null,
     * while a null userId matches any user.
     */
    DownloadItem getDownload(String userId, String id) {
        for (int i = 0; i < downloadItems.size(); i++) {
            if ((userId == null
                    || userId.equalsIgnoreCase(downloadItems.get(i).getUserId())) && (id != null && id.equalsIgnoreCase(downloadItems.get(i).getAssetId()))) {
                return downloadItems.get(i);
            }
        }
        return null;
    }

    List<DownloadItem> getAllDownload() {
        return getAllDownload(null, null);
    }

    /**
     * Builds a new list holding the same item objects, so changing an item changes the stored one.
     */
    List<DownloadItem> getAllDownload(String userId, Download.STATE state) {
        List<DownloadItem> downloads = new ArrayList<>();
        for (int i = 0; i < downloadItems.size(); i++) {
            if ((userId == null || userId.equalsIgnoreCase(downloadItems.get(i).getUserId())) && (state == null || state == downloadItems.get(i).getCurrentDownloadState())) {
                downloads.add(downloadItems.get(i));
            }
        }
        return downloads;
    }

    /**
     * Replaces the whole contents. A null list leaves the state empty.
     */
    void updateState(List<DownloadItem> list) {
        downloadItems.clear();
        if (list != null) {
            downloadItems.addAll(list);
        }
    }

    /**
     * Compares the exo request id with each item's exo download id.
     */
    DownloadItem getDownload(com.google.android.exoplayer2.offline.Download download) {
        if (download == null) {
            return null;
        }
        for (int i = 0; i < downloadItems.size(); i++) {
            if (download.request.id.equalsIgnoreCase(downloadItems.get(i).getExoDownloadId())) {
                return downloadItems.get(i);
            }
        }
        return null;
    }
}
