/*
 * Receives the outcome of an offline license fetch: the item on success, or the item and an
 * exception on failure.
 */
package com.syrabex.downloadmanager.drm;

import com.syrabex.downloadmanager.database.DownloadItem;

public interface DrmFetchCallback {
    void onDrmFetchSuccess(DownloadItem downloadItem);

    void onDrmFetchFailed(DownloadItem downloadItem, Exception e);
}
