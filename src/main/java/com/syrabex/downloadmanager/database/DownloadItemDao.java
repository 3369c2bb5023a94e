/*
 * Declares the storage operations for DownloadItem records. Items can be listed in full or
 * filtered by user, state or both, and found by user and asset ids or by exo download id. They can
 * be inserted singly or in bulk, updated, and deleted by id, by item, per user or all at once.
 */
package com.syrabex.downloadmanager.database;

import com.syrabex.downloadmanager.constants.Download;

import java.util.List;

public interface DownloadItemDao {

    List<DownloadItem> getAllDownloadItems();

    void deleteAll(String userId);

    void deleteAll();

    List<DownloadItem> getAllDownloadItems(String userId, Download.STATE downloadState);

    List<DownloadItem> getAllDownloadItems(String userId);

    List<DownloadItem> getAllDownloadItems(Download.STATE downloadState);

    DownloadItem findById(String userId, String assetId);

    DownloadItem findById(String exoDownloadId);

    void insert(DownloadItem download);

    void insertAll(List<DownloadItem> downloads);

    void deleteByExoId(String exoDownloadId);

    void deleteById(String userId, String assetId);

    void updateResponse(DownloadItem downloadItem);

    void delete(DownloadItem downloadItem);
}
