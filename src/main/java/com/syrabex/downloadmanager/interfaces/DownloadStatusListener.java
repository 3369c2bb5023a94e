/*
 * Defines the download events a listener can receive, most paired with the DownloadManager and the
 * DownloadItem concerned, plus hooks for errors, verbose logging, network changes, storage-card
 * state and removal of all downloads. Every method has an empty default body, so an implementation
 * overrides only the events it needs.
 */
package com.syrabex.downloadmanager.interfaces;

import android.app.Notification;

import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.DownloadItem;

import java.util.List;

public interface DownloadStatusListener {

    default void onStreamDataRequired(DownloadManager downloadManager, DownloadItem downloadItem){}

    default void verboseLog(DownloadManager downloadManager, String id, DownloadItem downloadItem, Throwable throwable){}

    default void onDownloadAdded(DownloadManager downloadManager, DownloadItem downloadItem){}

    default void onDownloadCompleted(DownloadItem downloadItem){}

    default void onDownloadAddingFailed(DownloadManager downloadManager, DownloadItem downloadItem){}

    default void onDownloadChanged(DownloadManager downloadManager, DownloadItem downloadItem){}

    default void onDownloadRemoved(DownloadManager downloadManager, DownloadItem downloadItem){}

    default void onDownloadError(DownloadManager downloadManager, DownloadItem downloadItem, Throwable throwable){}

    default void removeAllDownload(DownloadManager downloadManager, String error){}

    default void onDownloadNetworkChange(){}

    default void sdCardState(DownloadManager downloadManager, String state, String error){}

    /**
     * Returns null unless overridden; the list of items it receives lets one notification cover
     * several downloads at once.
     */
    default Notification getForegroundNotification(DownloadManager downloadManager, List<DownloadItem> downloadItems){return null;}
}
