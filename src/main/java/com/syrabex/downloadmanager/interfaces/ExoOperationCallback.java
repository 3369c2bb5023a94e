/*
 * Reports the outcome of an operation on a DownloadItem as success or failure, with a separate
 * logging hook.
 */
package com.syrabex.downloadmanager.interfaces;

import com.syrabex.downloadmanager.database.DownloadItem;

public interface ExoOperationCallback {
    void onExoOperationSuccess(DownloadItem downloadItem);

    void onExoOperationFailed(DownloadItem downloadItem);

    void verboseLog(DownloadItem downloadItem, String msg, Throwable th);
}
