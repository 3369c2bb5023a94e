/*
 * Callbacks for a download item's play and action-menu events, plus a resync request.
 */
package com.syrabex.create.mvvm.interfaces;

import android.view.View;

import com.syrabex.downloadmanager.database.DownloadItem;

public interface DownloadItemCallback {
    void onPlay(DownloadItem item);

    void onActionMenuClicked(View view, DownloadItem item);

    void onSyncRequired();
}
