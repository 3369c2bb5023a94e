/*
 * Manages offline media downloads through two ExoPlayer DownloadManagers. One manager is backed by
 * an internal-storage cache and database; the other uses an external-storage cache and database,
 * is created only when an external path exists, and is rebuilt when a card is mounted. Each
 * DownloadItem is routed to one of them by its sdcard flag. Starting a download runs
 * DownloadHelper preparation to choose stream keys, then a Widevine fetch, and finally sends an
 * add request to the matching DownloadService; preparingIds blocks repeat preparation meanwhile. A
 * handler-posted runnable polls both download indexes into oldDownloads, and the managers' own
 * callbacks are forwarded to the external listener.
 */
package com.syrabex.downloadmanager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.syrabex.downloadmanager.constants.Download.STATE;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.database.ExoExternalDatabase;
import com.syrabex.downloadmanager.database.ExoInternalDatabase;
import com.syrabex.downloadmanager.drm.DrmFetchCallback;
import com.syrabex.downloadmanager.drm.DrmUtil;
import com.syrabex.downloadmanager.interfaces.ExoOperationCallback;
import com.syrabex.downloadmanager.utils.DownloadUtil;
import com.syrabex.downloadmanager.utils.FileUtil;
import com.syrabex.downloadmanager.utils.IdUtil;
import com.syrabex.downloadmanager.utils.StreamUtil;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadManager.Listener;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExoDownloadMangerStorageWrapper implements DownloadManager.Listener {

  public static final int EXECUTOR_THREAD_COUNT = 6;
  /**
   * Static and recomputed on every createDownloadManager call; the constructor makes the internal
   * manager before any prepare or DRM call reads it.
   */
  private static String userAgent = "";
  /**
   * The no-argument Handler binds to the looper of the thread that builds this wrapper, so the
   * polling runnable runs on that thread.
   */
  private final Handler mHandler;
  private final ExoOperationCallback callback;
  private Listener externalListener;
  private SimpleCache internalCache;
  private DownloadManager internalDownloadManager;
  private DownloadManager externalDownloadManager;
  private ExoExternalDatabase exoExternalDatabase;
  private SimpleCache externalCache;
  /**
   * Snapshot from the latest index poll; getAllDownloads returns it, and the next poll compares
   * against it.
   */
  private List<Download> oldDownloads;
  /**
   * Exo download ids whose preparation or DRM step is in flight; added in prepareDownload and
   * removed when preparation or the DRM step ends in success or failure.
   */
  private ArrayList<String> preparingIds;
  /**
   * Gives each manager its own thread pool so that releaseDownloadManager can shut down exactly
   * the pool that manager used.
   */
  private final Map<DownloadManager, ExecutorService> managerExecutors = new HashMap<>();
  /**
   * Static weak reference to the application context, overwritten by each constructor call and
   * shared by all instances.
   */
  private static WeakReference<Context> contextWrapper;

  ExoDownloadMangerStorageWrapper(Context context, Listener listener, ExoOperationCallback callback) {
    contextWrapper = new WeakReference<>(context.getApplicationContext());
    this.callback = callback;
    mHandler = new Handler();
    externalListener = listener;
    preparingIds = new ArrayList<>();
    // On a fresh instance both manager fields are still null, so this only clears any poll already
    // pending on this handler.
    releaseDownloadManagers();
    File internalPath = FileUtil.getInternalStoragePath(contextWrapper.get());
    ExoInternalDatabase internalDatabase = new ExoInternalDatabase(contextWrapper.get());
    internalCache = new SimpleCache(internalPath, new NoOpCacheEvictor(), internalDatabase);
    internalDownloadManager = createDownloadManager(internalCache, internalDatabase);
    // The manager retries a failing download at least ten times before marking it failed.
    internalDownloadManager.setMinRetryCount(10);
    internalDownloadManager.addListener(this);
    // Stays null when FileUtil reports no external storage path; every later use checks for that.
    externalDownloadManager = createExternalDownloadManager();
    // Seeds the snapshot so the first poll reports a change only if the indexes differ from this
    // moment.
    oldDownloads = getAllDownloadsFromDb();
    // The first poll runs after 500 ms; each poll then reschedules itself every 2000 ms.
    mHandler.postDelayed(mDownloadProgressRunnable, 500);
  }

  // Polls the download indexes and notifies the listener when the stored downloads change.
  private final Runnable mDownloadProgressRunnable = new Runnable() {
    // Null arguments signal that the stored set of downloads changed, as opposed to a
    // single-download callback from a manager.
    @Override public void run() {
      List<Download> newDownloads = getAllDownloadsFromDb();
      boolean hasDownloadChangedNow = DownloadUtil.hasDownloadsChanged(newDownloads, oldDownloads);
      oldDownloads = newDownloads;

      if (hasDownloadChangedNow) {
        externalListener.onDownloadChanged(null, null, null);
      }

      // Clearing before re-posting keeps at most one pending copy of this runnable on the handler.
      mHandler.removeCallbacks(this);
      mHandler.postDelayed(mDownloadProgressRunnable, 2000);
    }
  };

  /**
   * Returns the cached snapshot without querying either index, so it can lag the database by up to
   * one poll interval.
   */
  List<Download> getAllDownloads() {
    return oldDownloads;
  }

  /**
   * Internal downloads come first, then external ones; passing false returns the internal manager
   * without creating anything.
   */
  private List<Download> getAllDownloadsFromDb() {
    List<Download> allDownloads = new ArrayList<>();
    allDownloads.addAll(getAllDownloadsFromDb(getDownloadMangerForStorage(false)));
    if (externalDownloadManager != null) {
      allDownloads.addAll(getAllDownloadsFromDb(externalDownloadManager));
    }
    return allDownloads;
  }

  /**
   * Reads every download in the seven listed states by walking the cursor from first to last. If
   * reading throws, the downloads collected so far are returned and the error goes to verboseLog.
   */
  private List<Download> getAllDownloadsFromDb(DownloadManager manager) {
    List<Download> downloads1 = new ArrayList<>();
    try {
      if (manager != null) {
        DownloadCursor downloads =
            manager.getDownloadIndex().getDownloads(Download.STATE_QUEUED,
                Download.STATE_STOPPED, Download.STATE_DOWNLOADING,
                Download.STATE_REMOVING, Download.STATE_RESTARTING,
                Download.STATE_COMPLETED, Download.STATE_FAILED);
        downloads.moveToFirst();
        while (!downloads.isAfterLast()) {
          downloads1.add(downloads.getDownload());
          downloads.moveToNext();
        }
        downloads.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
      callback.verboseLog(null, "getAllDownloadsFromDb failed", e);
    }
    return downloads1;
  }

  /**
   * Stores the database, cache and manager in fields as well as returning the manager, so callers
   * such as getDownloadMangerForStorage can ignore the return value. Returns null and leaves the
   * fields untouched when no external path exists.
   */
  private DownloadManager createExternalDownloadManager() {
    File externalStoragePath = FileUtil.getExternalStoragePath(contextWrapper.get());
    if (externalStoragePath == null) {
      return null;

    }
    exoExternalDatabase = new ExoExternalDatabase(contextWrapper.get());
    externalCache = new SimpleCache(externalStoragePath, new NoOpCacheEvictor(), exoExternalDatabase);
    externalDownloadManager = createDownloadManager(externalCache, exoExternalDatabase);
    externalDownloadManager.setMinRetryCount(10);
    externalDownloadManager.addListener(this);
    return externalDownloadManager;
  }

  /**
   * Tears down in dependency order: manager, then cache, then database. Each step is guarded so
   * that one failure does not skip the rest, and the nulled fields let the next external request
   * build a fresh stack.
   */
  private void destroyExternalDownloadManger() {
    releaseDownloadManager(externalDownloadManager);
    try {
      if (externalCache != null) {
        externalCache.release();
      }
    } catch (Exception e) {
      callback.verboseLog(null, "destroyExternalDownloadManger exoExternalDatabase failed", e);
    }
    try {
      if (exoExternalDatabase != null) {
        exoExternalDatabase.close();
      }
    } catch (Exception e) {
      callback.verboseLog(null, "destroyExternalDownloadManger exoExternalDatabase failed", e);
    }
    exoExternalDatabase = null;
    externalCache = null;
    externalDownloadManager = null;
  }

  /**
   * Stops polling before releasing, so the runnable never queries a released manager.
   */
  private void releaseDownloadManagers() {
    mHandler.removeCallbacks(mDownloadProgressRunnable);
    releaseDownloadManager(internalDownloadManager);
    releaseDownloadManager(externalDownloadManager);
  }

  /**
   * Detaches this listener, releases the manager and shuts down its mapped pool; shutdown lets
   * queued tasks finish but accepts no new ones.
   */
  private void releaseDownloadManager(DownloadManager downloadManager) {
    if (downloadManager != null) {
      downloadManager.removeListener(this);
      downloadManager.release();
      ExecutorService executor = managerExecutors.remove(downloadManager);
      if (executor != null) {
        executor.shutdown();
      }
    }
  }

  /**
   * Passing true creates the external manager on demand, but the result can still be null when
   * there is no external storage path.
   */
  DownloadManager getDownloadMangerForStorage(boolean sdCardDownload) {
    if (sdCardDownload) {
      if (externalDownloadManager == null) {
        createExternalDownloadManager();
      }
      return externalDownloadManager;
    }
    return internalDownloadManager;
  }

  /**
   * Every manager gets its own six-thread pool, runs downloads only while a network is available
   * and allows up to 20 downloads in parallel.
   */
  private DownloadManager createDownloadManager(SimpleCache cache, DatabaseProvider databaseProvider) {
    userAgent = Util.getUserAgent(contextWrapper.get(), contextWrapper.get().getPackageName());
    DefaultHttpDataSource.Factory defaultHttpDataSourceFactory = new DefaultHttpDataSource.Factory();

    ExecutorService executor = Executors.newFixedThreadPool(6);
    DownloadManager manager = new DownloadManager(contextWrapper.get(), databaseProvider, cache,
        defaultHttpDataSourceFactory, executor);
    managerExecutors.put(manager, executor);
    manager.setRequirements(new Requirements(Requirements.NETWORK));
    manager.setMaxParallelDownloads(20);
    return manager;
  }

  /**
   * Looks up the download by IdUtil.getUniqueId(userId, assetId), the same id prepareDownload uses
   * for the request. Returns null when the manager is missing, the id is absent, or the lookup
   * throws IOException or NullPointerException.
   */
  Download getDownload(DownloadItem item) {
    try {
      DownloadManager manager = getDownloadMangerForStorage(item.getSdcard());
      if (manager == null) {
        return null;
      }
      return manager.getDownloadIndex()
          .getDownload(IdUtil.getUniqueId(item.getUserId(), item.getAssetId()));
    } catch (IOException | NullPointerException e) {
      e.printStackTrace();
      callback.verboseLog(null, "getDownload failed", e);
    }
    return null;
  }

  private DownloadRequest getDownloadRequest(DownloadItem item) {
    Download download1 = getDownload(item);
    if (download1 != null) {
      return download1.request;
    }
    return null;
  }

  /**
   * A repeat call while the same exo download id is still preparing or fetching DRM is ignored.
   */
  void prepareAndStartDownload(DownloadItem item) {
    if (preparingIds.contains(item.getExoDownloadId())) {
      return;
    }
    prepareDownload(item, callback);
  }

  /**
   * Returns null when no stored request exists, or when an sdcard item has no external cache.
   * FLAG_BLOCK_ON_CACHE makes reads wait on a locked cache key instead of going to the network,
   * and a DRM session manager is attached only for DRM-protected items.
   */
  MediaSource getDownloadedMediaSource(DownloadItem item) {
    DownloadRequest request = getDownloadRequest(item);
    if (item.getSdcard() && externalCache == null) {
      return null;
    }
    if (request != null) {
      DefaultHttpDataSource.Factory defaultHttpDataSourceFactory = new DefaultHttpDataSource.Factory();
      CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory()
          .setCache(item.getSdcard() ? externalCache : internalCache)
          .setUpstreamDataSourceFactory(defaultHttpDataSourceFactory)
          .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE);
      return DownloadHelper.createMediaSource(request, cacheDataSourceFactory,
          item.getDrmProtected() ? DrmUtil.buildOfflineDrmSessionManager(item) : null);
    }
    return null;
  }

  /**
   * Reports the bytes currently held in the external cache, or 0 when no external cache exists.
   */
  Long getSDCardFormated(DownloadItem item) {
    if (externalCache == null) {
      return 0L;
    }
    return externalCache.getCacheSpace();
  }

  /**
   * Marks the item as preparing, removes any existing download so the new request replaces it,
   * then prepares asynchronously. The helper callback chooses stream keys and hands the request to
   * fetchDrm.
   */
  private void prepareDownload(final DownloadItem item, final ExoOperationCallback callback) {
    Log.e("Download", "ExoDownloadMangerWrapper# prepareDownload(: " + item);

    preparingIds.add(item.getExoDownloadId());
    Download download = getDownload(item);
    if (download != null) {
      removeDownload(item);
    }
    final DownloadHelper downloadHelper =
        DownloadUtil.getDownloadHelper(contextWrapper.get(), item.getStreamUri(), userAgent);
    final String cacheKey = IdUtil.getUniqueId(item.getUserId(), item.getAssetId());
    downloadHelper.prepare(new DownloadHelper.Callback() {
      @Override public void onPrepared(DownloadHelper helper) {
        try {
          // First pass: collects the bitrate of every format whose container MIME type contains
          // "video" across all periods.
          long widvineBitrate = 0;
          ArrayList<Integer> bitrateList = new ArrayList<>();
          for (int i = 0; i < downloadHelper.getPeriodCount(); i++) {
            TrackGroupArray trackGroups = downloadHelper.getTrackGroups(i);
            for (int j = 0; j < trackGroups.length; j++) {
              TrackGroup trackGroup = trackGroups.get(j);
              for (int k = 0; k < trackGroup.length; k++) {
                if (trackGroups.get(j).getFormat(k).containerMimeType != null &&
                    trackGroups.get(j).getFormat(k).containerMimeType.contains("video")) {
                  bitrateList.add(trackGroups.get(j).getFormat(k).bitrate);
                }
              }
            }
          }
          // With no video formats the chosen bitrate stays 0. Otherwise, for example, bitrates
          // 500000, 1200000 and 3000000 are passed with the item's estimate and fraction, and
          // StreamUtil picks one of them.
          if (bitrateList.size() > 0) {
            widvineBitrate = StreamUtil.getClosestBitrate(bitrateList, item.getBitrateEstimate(), item.getBitrateFraction());
          }

          // Keep every audio and text track; keep only the video track with the chosen bitrate,
          // or every video track when no bitrate was chosen.
          List<StreamKey> streamKeyList = new ArrayList<>();
          // Second pass: if 1200000 was chosen, formats at 500000 and 3000000 are left out, while
          // every format at exactly 1200000 and all audio and text formats are kept. Formats with
          // a null container MIME type are never kept.
          for (int i = 0; i < downloadHelper.getPeriodCount(); i++) {
            TrackGroupArray trackGroups = downloadHelper.getTrackGroups(i);
            for (int j = 0; j < trackGroups.length; j++) {
              TrackGroup trackGroup = trackGroups.get(j);
              for (int k = 0; k < trackGroup.length; k++) {
                String containerMimeType = trackGroups.get(j).getFormat(k).containerMimeType;
                if (containerMimeType != null) {
                  if (containerMimeType.contains("audio")) {
                    streamKeyList.add(new StreamKey(i, j, k));
                  } else if (containerMimeType.contains("text")) {
                    streamKeyList.add(new StreamKey(i, j, k));
                  } else if (containerMimeType.contains("video")) {
                    if ((widvineBitrate != 0 && widvineBitrate == trackGroups.get(j).getFormat(k).bitrate)) {
                      streamKeyList.add(new StreamKey(i, j, k));
                    } else if (widvineBitrate == 0) {
                      streamKeyList.add(new StreamKey(i, j, k));
                    }
                  }
                }
              }
            }
          }

          // The request MIME type is derived from the stream URI rather than from the prepared
          // formats.
          String downloadRequestType = StreamUtil.getDownloadRequestType(item.getStreamUri());
          DownloadRequest finalExoDownloadRequest =
              new DownloadRequest.Builder(cacheKey, Uri.parse(item.getStreamUri()))
                  .setStreamKeys(streamKeyList)
                  .setMimeType(downloadRequestType)
                  .build();
          // The preparing id stays set here; the fetchDrm callbacks remove it.
          fetchDrm(item, finalExoDownloadRequest, callback);
        } catch (Exception e) {
          // Clearing the id on failure allows a later prepareAndStartDownload for this item to try
          // again.
          preparingIds.remove(item.getExoDownloadId());
          callback.onExoOperationFailed(DownloadUtil.updateError(item,
              com.syrabex.downloadmanager.constants.Download.ERROR.PREPARE_FAILED, true, e));
        } finally {
          // Runs after both success and exception, so the helper is released exactly once on these
          // paths.
          downloadHelper.release();
        }
      }

      // Releases the helper and clears the preparing id before reporting the failure, so the same
      // item can be prepared again.
      @Override public void onPrepareError(DownloadHelper helper, IOException e) {
        downloadHelper.release();
        preparingIds.remove(item.getExoDownloadId());
        callback.onExoOperationFailed(
            DownloadUtil.updateError(item, com.syrabex.downloadmanager.constants.Download.ERROR.PREPARE_FAILED, true, e));
      }
    });
  }

  /**
   * Stop reason 0 clears any pause on this download; both managers are then resumed before
   * DOWNLOADING is reported.
   */
  void startDownload(DownloadItem item, DownloadRequest request, ExoOperationCallback callback) {
    DownloadManager manager = getDownloadMangerForStorage(item.getSdcard());
    if (manager != null) {
      manager.setStopReason(item.getExoDownloadId(), 0);
    }
    resumeDownloadManager();
    callback.onExoOperationSuccess(DownloadUtil.updateState(item, STATE.DOWNLOADING));
  }

  /**
   * Both outcomes send the request to the download service that matches the item's storage. A
   * failed fetch aborts only DRM-protected items; other items continue exactly as on success.
   */
  private void fetchDrm(final DownloadItem item,
                        final DownloadRequest exoDownloadRequest,
                        final ExoOperationCallback callback) {
    Log.e("Download", "ExoDownloadMangerWrapper# fetchDrm: " + item);

    DrmUtil.fetchOfflineWidevine(item, userAgent, new DrmFetchCallback() {
      @Override public void onDrmFetchSuccess(DownloadItem downloadObj) {
        Log.e("Download", "ExoDownloadMangerWrapper# onDrmFetchSuccess: " + item.getSdcard() + ", " +
            internalDownloadManager.getRequirements().checkRequirements(contextWrapper.get()));
        // An sdcard item with no external manager fails with MISSING_FILES instead of being
        // queued.
        if (downloadObj.getSdcard()) {
          if (externalDownloadManager == null) {
            preparingIds.remove(item.getExoDownloadId());
            callback.onExoOperationFailed(
                DownloadUtil.updateError(item, com.syrabex.downloadmanager.constants.Download.ERROR.MISSING_FILES, false,
                    new Exception()));
            return;
          }
          // Passing false sends a plain service start, not a foreground start.
          DownloadService.sendAddDownload(contextWrapper.get(), ExoExternalDownloadService.class, exoDownloadRequest, false);
        } else {
          DownloadService.sendAddDownload(contextWrapper.get(), ExoInternalDownloadService.class, exoDownloadRequest, false);
        }
        preparingIds.remove(item.getExoDownloadId());
        callback.onExoOperationSuccess(DownloadUtil.updateState(downloadObj, STATE.DOWNLOADING));
      }

      @Override public void onDrmFetchFailed(DownloadItem downloadObj, Exception e) {
        // Only a DRM-protected item cannot continue without a fetched license.
        if (downloadObj.getDrmProtected()) {
          preparingIds.remove(item.getExoDownloadId());
          callback.onExoOperationFailed(
              DownloadUtil.updateError(item, com.syrabex.downloadmanager.constants.Download.ERROR.PREPARE_FAILED, true, e));
        } else {
          Log.e("Download", "ExoDownloadMangerWrapper# onDrmFetchSuccess: " + item.getSdcard() + ", " +
              internalDownloadManager.getRequirements().checkRequirements(contextWrapper.get()));
          if (downloadObj.getSdcard()) {
            if (externalDownloadManager == null) {
              preparingIds.remove(item.getExoDownloadId());
              callback.onExoOperationFailed(
                  DownloadUtil.updateError(item, com.syrabex.downloadmanager.constants.Download.ERROR.MISSING_FILES, false,
                      new Exception()));
              return;
            }
            DownloadService.sendAddDownload(contextWrapper.get(), ExoExternalDownloadService.class, exoDownloadRequest, false);
          } else {
            DownloadService.sendAddDownload(contextWrapper.get(), ExoInternalDownloadService.class, exoDownloadRequest, false);
          }
          preparingIds.remove(item.getExoDownloadId());
          callback.onExoOperationSuccess(DownloadUtil.updateState(downloadObj, STATE.DOWNLOADING));
        }
      }
    });
  }

  /**
   * Manager callbacks pass straight through to the external listener, carrying the manager that
   * raised them.
   */
  @Override public void onInitialized(DownloadManager downloadManager) {
    externalListener.onInitialized(downloadManager);
  }

  @Override public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception e) {
    externalListener.onDownloadChanged(downloadManager, download, e);
  }

  @Override public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
    externalListener.onDownloadRemoved(downloadManager, download);
  }

  @Override public void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {
    Log.e("DownloadState", "onDownloadsPausedChanged" + downloadsPaused);
    externalListener.onDownloadsPausedChanged(downloadManager, downloadsPaused);
  }

  /**
   * A nonzero stop reason halts this single download. The value is the USER_PAUSED ordinal of this
   * library's STATE enum.
   */
  void pauseDownload(DownloadItem item) {
    DownloadManager manager = getDownloadMangerForStorage(item.getSdcard());
    if (manager != null) {
      manager.setStopReason(item.getExoDownloadId(),
          com.syrabex.downloadmanager.constants.Download.STATE.USER_PAUSED.ordinal());
    }
  }

  /**
   * Uses the ordinal of the item's current state as the stop reason.
   */
  void stopDownload(DownloadItem item) {
    DownloadManager manager = getDownloadMangerForStorage(item.getSdcard());
    if (manager != null) {
      manager.setStopReason(item.getExoDownloadId(), item.getCurrentDownloadState().ordinal());
    }
  }

  /**
   * Clears the stop reason, then lifts any manager-wide pause on both managers.
   */
  void resumeDownload(DownloadItem item) {
    DownloadManager manager = getDownloadMangerForStorage(item.getSdcard());
    if (manager != null) {
      manager.setStopReason(item.getExoDownloadId(), 0);
    }
    resumeDownloadManager();
  }

  /**
   * resumeDownloads lifts a manager-wide pause, which is separate from per-download stop reasons.
   * Each manager's service is also told to resume, and any exception is logged without being
   * rethrown.
   */
  void resumeDownloadManager() {
    try {
      if (internalDownloadManager != null) {
        internalDownloadManager.resumeDownloads();
        DownloadService.sendResumeDownloads(contextWrapper.get(), ExoInternalDownloadService.class, false);
      }
      if (externalDownloadManager != null) {
        externalDownloadManager.resumeDownloads();
        DownloadService.sendResumeDownloads(contextWrapper.get(), ExoExternalDownloadService.class, false);
      }
    } catch (Exception e) {
      e.printStackTrace();
      callback.verboseLog(null, "resumeDownloadManager failed", e);
    }
  }

  /**
   * The REMOVING stop reason is set before removal starts. A null item is ignored, and an sdcard
   * item with no external manager is skipped without any report.
   */
  void removeDownload(DownloadItem item) {
    if (item == null) {
      return;
    }
    if (item.getSdcard()) {
      if (externalDownloadManager != null) {
        externalDownloadManager.setStopReason(item.getExoDownloadId(),
            com.syrabex.downloadmanager.constants.Download.STATE.REMOVING.ordinal());
        externalDownloadManager.removeDownload(item.getExoDownloadId());
      }
    } else {
      internalDownloadManager.setStopReason(item.getExoDownloadId(),
          com.syrabex.downloadmanager.constants.Download.STATE.REMOVING.ordinal());
      internalDownloadManager.removeDownload(item.getExoDownloadId());
    }
  }

  void removeAllDownloads() {
    internalDownloadManager.removeAllDownloads();
    if (externalDownloadManager != null) {
      externalDownloadManager.removeAllDownloads();
    }
  }

  void removeAllExternalDownloads() {
    if (externalDownloadManager != null) {
      externalDownloadManager.removeAllDownloads();
    }
  }

  /**
   * Only downloads that are downloading or queued get the SYSTEM_PAUSED stop reason, so other
   * downloads keep their current reason. The external manager is handled only when it exists.
   */
  void stopAllDownloads() {
    List<Download> currentDownloads = internalDownloadManager.getCurrentDownloads();
    for (Download download : currentDownloads) {
      if (download.state == Download.STATE_DOWNLOADING || download.state == Download.STATE_QUEUED) {
        internalDownloadManager.setStopReason(download.request.id,
            com.syrabex.downloadmanager.constants.Download.STATE.SYSTEM_PAUSED.ordinal());
      }
    }
    if (externalDownloadManager != null) {
      List<Download> currentDownloadsB = externalDownloadManager.getCurrentDownloads();
      for (Download download : currentDownloadsB) {
        if (download.state == Download.STATE_DOWNLOADING || download.state == Download.STATE_QUEUED) {
          externalDownloadManager.setStopReason(download.request.id,
              com.syrabex.downloadmanager.constants.Download.STATE.SYSTEM_PAUSED.ordinal());
        }
      }
    }
  }

  /**
   * Clears every download held by the external manager when the card is removed.
   */
  public void onSdCardRemoved() {
    removeAllExternalDownloads();
  }

  /**
   * Rebuilds the external stack on mount: the old manager, cache and database are released, the
   * service's helper reference is cleared, and a new manager is created for the current external
   * path.
   */
  public void onSdCardMounted() {
    destroyExternalDownloadManger();
    ExoExternalDownloadService.removeHelperReference();
    createExternalDownloadManager();
  }
}
