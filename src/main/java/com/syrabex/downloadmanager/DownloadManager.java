/*
 * Manages offline media downloads on top of ExoPlayer's download managers and keeps them in step
 * with an in-memory DownloadState and a Room-style database. Public calls such as addDownload,
 * pauseDownload and removeDownload only change an item's state in currentState and then call
 * processDownloads. That pass reconciles state, database and ExoPlayer through
 * DownloadStateComparator, acts on each resulting bucket and writes the result back to the
 * database. ExoPlayer callbacks, network changes and ExoOperationCallback results all lead back
 * into processDownloads, and DownloadStatusListener instances are told of each outcome.
 * getInstance(Context) must run before anything else, because the constructor reads the stored
 * context, and start() must run before a pass does any work.
 */
package com.syrabex.downloadmanager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.constants.NetworkType;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.database.DownloadItemDataBase;
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener;
import com.syrabex.downloadmanager.interfaces.ExoOperationCallback;
import com.syrabex.downloadmanager.interfaces.FileOperationCallback;
import com.syrabex.downloadmanager.network.DownloadNetworkHelper;
import com.syrabex.downloadmanager.notification.NotificationObj;
import com.syrabex.downloadmanager.rest.RestApi;
import com.syrabex.downloadmanager.rest.ThumbImages;
import com.syrabex.downloadmanager.utils.BitmapUtil;
import com.syrabex.downloadmanager.utils.DownloadManagerUtil;
import com.syrabex.downloadmanager.utils.DownloadUtil;
import com.syrabex.downloadmanager.utils.FileUtil;
import com.syrabex.downloadmanager.utils.SDCardBroadcastReceiver;
import com.syrabex.downloadmanager.utils.StorageUtil;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * DownloadManager is the main class of this library
 * <p>Any initialization should start from here.</p>
 */

@SuppressWarnings({"ConstantConditions", "unused"})
public class DownloadManager implements ExoOperationCallback, com.google.android.exoplayer2.offline.DownloadManager.Listener, DownloadNetworkHelper.NetworkStatusChangeListener {
  private static final String LOG_TAG = "Download";
  // Interval in seconds handed to the PeriodicWorkRequest that keeps the ongoing-download
  // notification alive on Android 12 and later.
  private static final long DOWNLOADS_REQUEST_INTERVAL = 5L;
  // Used both as the worker tag and as the unique work name, so enqueueUniquePeriodicWork with
  // KEEP leaves an already scheduled worker in place instead of adding another.
  private static final String DOWNLOAD_WORKER_TAG = "DOWNLOAD_WORKER_TAG";

  // Weak reference to the application context, reassigned on every getInstance(Context) call;
  // every context use in this class goes through get() on it.
  private static WeakReference<Context> contextWrapper;

  /**
   * Returns an instance of DownloadManager
   *
   * @param context Application context
   * @return Returns an instance of DownloadManager class
   */
  public static DownloadManager getInstance(Context context) {
    // The context is stored before the singleton is built because the private constructor reads
    // contextWrapper to set up network monitoring, the ExoPlayer wrapper and the SD card receiver.
    contextWrapper = new WeakReference<>(context.getApplicationContext());
    if (sDownloadManager == null) {
      sDownloadManager = new DownloadManager();
    }
    return sDownloadManager;
  }

  // Package-level accessor that yields null until start() has been called and again after stop(),
  // even when the singleton already exists.
  static DownloadManager getInstance() {
    if (!hasStarted) {
      return null;
    }
    return sDownloadManager;
  }

  // Static gate for processDownloads: while false, every pass returns immediately, so state
  // changes made before start() are only acted on once start() runs.
  private static boolean hasStarted;
  // Working copy of all download items; public operations change it first and each pass overwrites
  // it with the comparator's sorted list.
  private final DownloadState currentState = new DownloadState();
  // Buckets from the last compareAndUpdate; replaced on every pass and read by the processing
  // steps and by getAllDownloadsSorted.
  private SortedDownloads sortedDownloads = new SortedDownloads(null, null);
  private static DownloadManager sDownloadManager;
  // Final and updated in place by setDownloadConfiguration, so a reference returned by
  // getDownloadConfiguration stays the instance the pass reads its concurrency limit and network
  // rule from.
  private final DownloadConfiguration downloadConfiguration = new DownloadConfiguration.Builder().build();
  // Final and updated in place by setDownloadNotification, so references returned by
  // getNotificationObj stay in use.
  private final NotificationObj notificationObj = new NotificationObj();
  // Created on the first addListener call; until then every notify helper finds it null and sends
  // nothing.
  private List<DownloadStatusListener> listeners;

  /**
   * Applies the provided DownloadConfiguration and uses it
   * across all the Downloads operations in the library
   *
   * @param downloadConfiguration Download Configuration instance
   */
  public void setDownloadConfiguration(DownloadConfiguration downloadConfiguration) {
    this.downloadConfiguration.update(downloadConfiguration);
  }

  /**
   * Returns the currently applied DownloadConfiguration settings
   */
  @NonNull
  public DownloadConfiguration getDownloadConfiguration() {
    return downloadConfiguration;
  }

  /**
   * Applies the provided NotificationObj and uses it
   * across all the Downloads operations in the library
   *
   * @param notificationObj The NotificationObj instance
   */
  public void setDownloadNotification(NotificationObj notificationObj) {
    this.notificationObj.update(notificationObj);
  }

  /**
   * Returns the currently applied NotificationObj settings
   */
  @NonNull
  public NotificationObj getNotificationObj() {
    return notificationObj;
  }

  /**
   * Adds a new instance of DownloadStatusListener to the current listeners
   */
  public void addListener(DownloadStatusListener listener) {
    // The list is created even when the argument is null; no duplicate check is made, so a
    // listener added twice receives every callback twice.
    if (listeners == null) {
      listeners = new ArrayList<>();
    }
    if (listener != null) {
      listeners.add(listener);
    }
  }

  /**
   * Removes the specified DownloadStatusListener
   *
   * @param listener A DownloadStatusListener
   */
  public void removeListener(DownloadStatusListener listener) {
    if (listeners != null && listener != null) {
      listeners.remove(listener);
    }
  }


  /**
   * Starts the DownloadManager
   * <p>
   * NOTE:  Offline operations are tied to a global state.
   * So it is important to keep the DownloadManager in an on/off
   * state across the application.
   * </p>
   */
  public void start() {
    // The flag is set before processDownloads because the pass returns at once while hasStarted is
    // false; ExoPlayer is resumed afterwards.
    Log.e(LOG_TAG, "Start called");
    hasStarted = true;
    processDownloads();
    exoDownloadManger.resumeDownloadManager();

  }

  /**
   * Stops the current DownloadManager
   * <p>
   * Used for example on user logout, where
   * all the active download operations need to be stopped
   * </p>
   *
   * @param deleteAllFiles If true then all the downloads are removed, otherwise they are only stopped
   */
  public void stop(boolean deleteAllFiles) {
    // The state change and the pass run while hasStarted is still true, so the removal or stop is
    // actually applied; clearing the flag afterwards turns every later pass into a no-op until
    // start() is called again.
    if (deleteAllFiles) {
      currentState.removeAllDownload(null);
    } else {
      currentState.stopAllDownloads();
    }
    processDownloads();
    hasStarted = false;

    if (listeners != null) {
      for (DownloadStatusListener listener : listeners) {
        if (listener != null) {
          listener.removeAllDownload(this, deleteAllFiles ? "Remove all downloads: logout\"" : "Stop all downloads\"");
        }
      }
    }
  }

  /**
   * Compares all the items against the internal database and creates
   * necessary status changed updates
   */
  public void syncDownloads() {
    // Has no effect before start() or after stop(), since processDownloads checks hasStarted.
    processDownloads();
  }

  /**
   * Add a download to initiate
   *
   * @param downloadItem the download item
   */
  public void addDownload(DownloadItem downloadItem) {
    // A null item is ignored; otherwise two images are fetched: a 40x40 championship image saved
    // as "champ_" plus the asset id, and a 640x360 thumbnail saved under the asset id.
    if (downloadItem == null) {
      return;
    }
    downloadItem.setAddedTime(System.currentTimeMillis());
    BitmapUtil.getBitmap(contextWrapper.get(), downloadItem.getChampionshipRemoteUri(), 40, 40, bitmap -> downloadItem.setChampionshipLocalUri(FileUtil.saveToInternalStorage(contextWrapper.get(), bitmap, "champ_" + downloadItem.getAssetId())));
    // When the thumbnail arrives, its local path is written into the item, currentState is updated
    // and a new pass runs so the path is persisted by that pass's insertAll.
    BitmapUtil.getBitmap(contextWrapper.get(), downloadItem.getThumbnailRemoteUri(), 640, 360, bitmap -> {
      downloadItem.setThumbnailLocalUri(FileUtil.saveToInternalStorage(contextWrapper.get(), bitmap, downloadItem.getAssetId()));
      currentState.updateDownload(downloadItem);
      processDownloads();
      updateStatusDownloadChanged(downloadItem);
    });
    // The item is queued and added before the pass, so that same pass can already move it toward
    // PREPARING if a slot and network allow it.
    downloadItem.setCurrentDownloadState(Download.STATE.QUEUE);
    currentState.addDownload(downloadItem);
    processDownloads();
    updateStatusAdded(downloadItem);
  }

  /**
   * Update the current download item with the latest details
   *
   * @param downloadItem the download item
   */
  public void updateDownload(DownloadItem downloadItem) {
    if (downloadItem != null) {
      // The item is looked up in the database by its ExoPlayer download id; if no row exists it is
      // treated as deleted and neither state nor listeners are touched.
      DownloadItem download = DownloadItemDataBase.getAppDatabase(contextWrapper.get()).downloadItemDao().findById(downloadItem.getExoDownloadId());
      if (download == null) {
        Log.e(LOG_TAG, "DownloadManager# updateDownload: Deleted from DB");
        return;
      }
      currentState.updateDownload(downloadItem);
      processDownloads();
    }
    reportChangesToListeners(downloadItem);
  }

  /**
   * Pause a download
   * <p>
   * This is different from internal system pauses: the download is marked as
   * paused by the user.
   * </p>
   *
   * @param downloadObj the download item
   */
  public void pauseDownload(DownloadItem downloadObj) {
    if (downloadObj != null) {
      // Only the state is changed to PAUSING here; the pass hands the pausing bucket to
      // pauseDownloads, which pauses ExoPlayer and stores USER_PAUSED.
      currentState.updateDownload(DownloadUtil.updateState(downloadObj, Download.STATE.PAUSING));
    }
    processDownloads();
    updateStatusDownloadChanged(downloadObj);
  }

  /**
   * Resume a download
   *
   * @param downloadObj the download item
   */
  public void resumeDownload(DownloadItem downloadObj) {
    if (downloadObj != null) {
      // RESUMING is acted on by resumeDownloads during the pass, which either restarts ExoPlayer
      // or, for recoverable errors, requeues or system-pauses the item.
      currentState.updateDownload((DownloadUtil.updateState(downloadObj, Download.STATE.RESUMING)));
    }
    processDownloads();
    updateStatusDownloadChanged(downloadObj);

  }

  /**
   * Remove a download
   *
   * @param downloadItem the download item
   */
  public void removeDownload(DownloadItem downloadItem) {
    Log.e(LOG_TAG, "removeDownload: " + downloadItem);
    if (downloadItem != null) {
      // REMOVING makes the pass call removeDownloads, which deletes the item from ExoPlayer,
      // currentState, the database and storage, then reports onDownloadRemoved.
      currentState.updateDownload(DownloadUtil.updateState(downloadItem, Download.STATE.REMOVING));
    }
    processDownloads();
    updateStatusDownloadChanged(downloadItem);

  }

  /**
   * Returns a specific download object
   *
   * @param userId  The userid to which this download belongs to
   * @param assetId the assetid of download item
   * @return The downloadItem details
   */
  public DownloadItem getDownload(String userId, String assetId) {
    return currentState.getDownload(userId, assetId);
  }

  /**
   * Returns the most recently computed sorted downloads
   */
  @NonNull
  public SortedDownloads getAllDownloadsSorted(String userid) {
    // Returns the buckets from the last pass without running a new one, unlike getAllDownload
    // which reconciles first.
    return sortedDownloads;
  }

  /**
   * Returns a all DownloadItem objects of a particular user
   *
   * @param userId The userId who is logged in currently
   * @return a list of all the download objects of a given user
   */
  public List<DownloadItem> getAllDownload(String userId) {
    return getAllDownload(userId, null);
  }

  /**
   * Returns a filtered list DownloadItem objects of a particular user
   * filteredForState is null then same a getAllDownload
   *
   * @param userId           The userId who is logged in currently
   * @param filteredForState The state with which all the download items should match
   * @return a list of all the download objects of a given user
   */
  public List<DownloadItem> getAllDownload(String userId, Download.STATE filteredForState) {
    // A full pass runs first so the returned list reflects the latest database and ExoPlayer
    // state; a null filter returns every state.
    processDownloads();
    return currentState.getAllDownload(userId, filteredForState);
  }

  /**
   * @param downloadObj the download item
   * @return Return the media source from an existing download
   */
  public MediaSource getDownloadedMediaSource(DownloadItem downloadObj) {
    if (downloadObj == null) return null;
    return exoDownloadManger.getDownloadedMediaSource(downloadObj);
  }

  /**
   * Checks the SD card files of the download; 0 means they are missing
   *
   * @param downloadObj the download item
   */
  public Long getSDCardFormated(DownloadItem downloadObj) {
    // A null item yields 0, the same value validateStorage treats as missing SD card files.
    if (downloadObj == null) return 0L;
    return exoDownloadManger.getSDCardFormated(downloadObj);
  }

  // Holds the ExoPlayer download managers for internal and SD card storage; getExoDownloadManger
  // selects one by the isSDCard flag.
  private final ExoDownloadMangerStorageWrapper exoDownloadManger;


  private DownloadManager() {
    // Passes this instance to the wrapper twice, once as ExoOperationCallback and once as the
    // ExoPlayer DownloadManager listener, so both kinds of callback lead back into
    // processDownloads.
    DownloadNetworkHelper downloadNetworkHelper = new DownloadNetworkHelper(contextWrapper.get());
    // Wraps the exo download managers for internal and SD card storage
    exoDownloadManger = new ExoDownloadMangerStorageWrapper(contextWrapper.get(), this, this);
    downloadNetworkHelper.startNetworkMonitoring(this);
    registerSdCardReceiver();
  }

  private void registerSdCardReceiver() {
    SDCardBroadcastReceiver sdCardBroadcastReceiver = new SDCardBroadcastReceiver();
    // The receiver listens for removal, bad removal, eject and mount of external media.
    IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_REMOVED);
    filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
    filter.addAction(Intent.ACTION_MEDIA_EJECT);

    filter.addAction(Intent.ACTION_MEDIA_MOUNTED);

    // Media broadcasts carry a file URI, and an IntentFilter without a data scheme does not match
    // intents that have data, so the "file" scheme is required for these actions to arrive.
    filter.addDataScheme("file");
    contextWrapper.get().registerReceiver(sdCardBroadcastReceiver, filter);
  }

  /**
   * Compares the current state against the download items available
   * in the DB and exoplayer, and updates the state accordingly
   */
  private void compareAndUpdate() {
    // Reads every database item and every ExoPlayer download, lets DownloadStateComparator merge
    // them with currentState, then stores the buckets and writes the sorted list back into
    // currentState.
    List<DownloadItem> allDownloadItems = DownloadItemDataBase.getAppDatabase(contextWrapper.get()).downloadItemDao().getAllDownloadItems();
    List<com.google.android.exoplayer2.offline.Download> allDownloads = exoDownloadManger.getAllDownloads();
    sortedDownloads = DownloadStateComparator.compareDownload(currentState.getAllDownload(), allDownloadItems, allDownloads);
    currentState.updateState(sortedDownloads.getSortedDownloads());
  }


  /**
   * Updates the playback progress of the matching download in the sorted downloads
   */
  public void updatePlaybackProgress(DownloadItem updatedItem) {
    // Matches by asset id only and stops at the first match; only the item in the last sorted list
    // is changed, and nothing happens when no asset matches; updatedItem must not be null.
    for (DownloadItem downloadItem : sortedDownloads.getSortedDownloads()) {
      if (downloadItem.getAssetId().equals(updatedItem.getAssetId())) {
        downloadItem.setPlaybackProgress(updatedItem.getPlaybackProgress());
        break;
      }
    }
  }


  // Sets QUEUE and stops the ExoPlayer download, so the item waits for a free slot and preparation
  // again in a later pass.
  private void putDownloadBackToQueue(DownloadItem downloadItem) {
    if (downloadItem != null) {
      currentState.updateDownload(DownloadUtil.updateState(downloadItem, Download.STATE.QUEUE));
      exoDownloadManger.stopDownload(downloadItem);
      updateStatusDownloadChanged(downloadItem);
    }
  }

  // retryNetwork true gives DATA_RESTRICTED, false gives SYSTEM_PAUSED; processDownloads passes
  // true when a connection exists but the network rule forbids it, for example mobile data under
  // WIFI_ONLY.
  private void putDownloadBackToSystemPause(DownloadItem downloadItem, boolean retryNetwork) {
    Log.e(LOG_TAG, "putDownloadBackToSystemPause SYSTEM_PAUSE");
    if (downloadItem != null) {
      currentState.updateDownload(DownloadUtil.updateState(downloadItem, retryNetwork ? Download.STATE.DATA_RESTRICTED : Download.STATE.SYSTEM_PAUSED));
      exoDownloadManger.stopDownload(downloadItem);
      updateStatusDownloadChanged(downloadItem);
    }
  }

  // Synchronized because ExoPlayer callbacks, network changes, image callbacks and public calls
  // all trigger passes; the numbered steps run in order, reading buckets computed at the start, so
  // state set by one step is only re-bucketed by the second compareAndUpdate at the end.
  synchronized void processDownloads() {
    if (!hasStarted) return;
    // 1. Run state comparator
    compareAndUpdate();

    // Called before any action so the service or worker matches the active downloads found by the
    // comparison, and again at the end after this pass's changes.
    startForegroundService();

    // No downloads left: clear the exo downloads as well
    if (sortedDownloads.getSortedDownloads().size() == 0) {
      // When the comparator returns no items at all, every ExoPlayer download is removed so none
      // remain without a matching item.
      exoDownloadManger.removeAllDownloads();
    }

    // 2. Clean all expired downloads
    cleanExpiredDownloads(sortedDownloads.getPendingCleanupDownloads());

    // 3. Removing all downloadables
    removeDownloads(sortedDownloads.getRemovingDownloads());

    // 4. Pause downloads the user asked to pause
    pauseDownloads(sortedDownloads.getPausingDownloads());

    // 5. Resume downloads the user asked to resume
    resumeDownloads(sortedDownloads.getResumingDownloads());

    int currentActive = sortedDownloads.getValidDownloadCount();

    // 7. Processing Individual downloads
    int maxConcurrentDownloads = downloadConfiguration.getConcurrentLimit();
    // Free slots are the configured limit minus valid downloads; with a limit of 3 and 2 valid
    // downloads, one queued item may be considered. The value can be negative, which blocks every
    // queued item.
    int availableDownloadSlots = maxConcurrentDownloads - currentActive;

    Log.e("Downloads", "currentActive" + currentActive + ", maxConcurrentDownloads" + maxConcurrentDownloads + ", availableDownloadSlots" + availableDownloadSlots);

    // 7.1 COMPLETED DOWNLOAD
    for (DownloadItem downloadItem : sortedDownloads.getCompletedDownloads()) {
      validateStorage(downloadItem);
    }

    // 7.2 SYSTEM PAUSED
    for (DownloadItem downloadItem : sortedDownloads.getSystemPausedDownloads()) {
      // The conditions short-circuit, so maxConcurrentDownloads is decremented only for items
      // whose network and storage checks pass; with a limit of 2 and three eligible items, the
      // first two start and the third sees 0. validateStorage may itself record an error and stop
      // the item.
      if (haveNetworkConditionsMet(downloadItem) && validateStorage(downloadItem) && (maxConcurrentDownloads-- > 0)) {
        // Reuses the existing ExoPlayer request when that download is stopped or downloading;
        // otherwise null is passed to startDownload.
        DownloadRequest downloadRequest = validateExoDownload(downloadItem);
        exoDownloadManger.startDownload(downloadItem, downloadRequest, DownloadManager.this);
        updateStatusDownloadChanged(downloadItem);
      }
    }


    // 7.3. DATA RESTRICTED DOWNLOAD
    for (DownloadItem downloadItem : sortedDownloads.getDataRestrictedPausedDownloads()) {
      // Same restart rule as the system-paused loop, sharing and further decrementing the same
      // maxConcurrentDownloads counter.
      if (haveNetworkConditionsMet(downloadItem) && validateStorage(downloadItem) && (maxConcurrentDownloads-- > 0)) {
        DownloadRequest downloadRequest = validateExoDownload(downloadItem);
        exoDownloadManger.startDownload(downloadItem, downloadRequest, DownloadManager.this);
        updateStatusDownloadChanged(downloadItem);
      }
    }


    // 7.4 PREPARING COMPLETE DOWNLOAD
    for (DownloadItem downloadItem : sortedDownloads.getPreparingCompletedDownloads()) {

      // Items whose stream data has arrived are first checked for network; without it they go back
      // to QUEUE and are not started.
      if (!haveNetworkConditionsMet(downloadItem)) {
        putDownloadBackToQueue(downloadItem);
        continue;
      }

      // Only items with a stream URI, plus a licence URI and release pid when DRM protected, are
      // handed to ExoPlayer for preparation and download.
      if (validateIfExoDownloadable(downloadItem)) {
        Log.e(LOG_TAG, "DownloadManager# checkAndInitiateDownload  exoDownloadManger.startDownload: " + downloadItem);
        exoDownloadManger.prepareAndStartDownload(downloadItem);
        updateStatusDownloadChanged(downloadItem);
      } else {
        DownloadItem item = DownloadUtil.updateError(downloadItem, Download.ERROR.PREPARE_FAILED, true, new Exception());

        // Here we mark it as a recoverable error.  Even thought we reached an incorrect
        //  state we let the processor if it can recover from this state or not.

        currentState.updateDownload(item);
        // The listener receives the original item object, which DownloadUtil.updateError has
        // already been called on.
        updateStatusError(downloadItem);
      }

    }


    // 7.5 PREPARING  DOWNLOAD
    for (DownloadItem downloadItem : sortedDownloads.getPreparingDownloads()) {
      // Items still waiting for stream data drop back to QUEUE when the network rule fails, which
      // frees the single preparation place.
      if (!haveNetworkConditionsMet(downloadItem)) {
        putDownloadBackToQueue(downloadItem);
      }
    }


    // 7.6  QUEUED  DOWNLOAD - will go to preparing.
    for (DownloadItem downloadItem : sortedDownloads.getQueuedDownloads()) {
      // Items failing the network rule are skipped before the slot counter is decremented, so they
      // consume no slot.
      if (!haveNetworkConditionsMet(downloadItem)) {
        continue;
      }
      // The slot is decremented before the preparation check, so while another item is preparing
      // each eligible queued item still uses up one slot without changing state.
      if (availableDownloadSlots-- > 0) {
        if ((sortedDownloads.getPreparingDownloads().size() + sortedDownloads.getPreparingCompletedDownloads().size()) != 0) {
          //  Only one download is prepared at a time.
          continue;
        }
        if (downloadItem != null) {
          // The break after this call means at most one queued item is moved toward PREPARING per
          // pass.
          updateStreamRequired(downloadItem);
        }
        break;
      }
    }


    for (DownloadItem downloadItem : sortedDownloads.getInProgressDownloads()) {
      // Items that fail validateStorage were already stopped with an error by that call; only
      // items with valid storage but a failing network rule are paused here.
      if (validateStorage(downloadItem) && !haveNetworkConditionsMet(downloadItem)) {
        // True means a connection exists but the rule forbids it, leading to DATA_RESTRICTED; no
        // connection leads to SYSTEM_PAUSED.
        boolean retryNetwork = DownloadNetworkHelper.getCurrentNetwork(contextWrapper.get()) != DownloadNetworkHelper.NetworkType.NOT_CONNECTED;
        putDownloadBackToSystemPause(downloadItem, retryNetwork);
      }
    }

    // A second comparison picks up every state change made during this pass before the sorted list
    // is saved to the database.
    compareAndUpdate();
    //Store the latest changes in currentState and database both.
    DownloadItemDataBase database = DownloadItemDataBase.getAppDatabase(contextWrapper.get());
    database.downloadItemDao().insertAll(sortedDownloads.getSortedDownloads());
    startForegroundService();
  }

  // With any active download, Android 12 and later get a unique periodic worker (KEEP, so repeated
  // passes do not replace it) and older versions start DownloadService in the foreground.
  private void startForegroundService() {
    if (!sortedDownloads.getActiveDownloads().isEmpty()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        //Workmanager with a periodic worker running every 5 seconds to show the ongoing notification.
        PeriodicWorkRequest notificationWorker = new PeriodicWorkRequest.Builder(DownloadWorker.class, DOWNLOADS_REQUEST_INTERVAL, TimeUnit.SECONDS)
                .addTag(DOWNLOAD_WORKER_TAG) // tag for identifying the worker
                .build();
        WorkManager.getInstance(contextWrapper.get()).enqueueUniquePeriodicWork(DOWNLOAD_WORKER_TAG, ExistingPeriodicWorkPolicy.KEEP, notificationWorker);
      } else {
        Intent serviceIntent = new Intent(contextWrapper.get(), DownloadService.class);
        contextWrapper.get().startForegroundService(serviceIntent);
      }
    } else {
      // With nothing active, a running DownloadService is stopped; otherwise, on Android 12 and
      // later, only the notification is dismissed.
      if (DownloadService.isRunning) { // if no active downloads then stop the running operation right now.
        Intent serviceIntent = new Intent(contextWrapper.get(), DownloadService.class);
        contextWrapper.get().stopService(serviceIntent);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // explicitly cancel the notification.
        DownloadManagerUtil.dismissNotification(contextWrapper.get());
      }
    }
  }


  // Routes by state: ERROR and RECOVERABLE_ERROR go to onDownloadError, QUEUE to onDownloadAdded,
  // any other state to onDownloadChanged.
  private void reportChangesToListeners(DownloadItem item) {
    Log.e(LOG_TAG, "Changed: " + item);
    if (item.getCurrentDownloadState() == Download.STATE.ERROR ||
            item.getCurrentDownloadState() == Download.STATE.RECOVERABLE_ERROR) {
      updateStatusError(item);
    } else if (item.getCurrentDownloadState() == Download.STATE.QUEUE) {
      updateStatusAdded(item);
    } else {
      updateStatusDownloadChanged(item);
    }
  }


  // Helpers to process the download behaviour
  private boolean haveNetworkConditionsMet(DownloadItem downloadItem) {
    // Fails only when there is no connection, or when on mobile data under a global WIFI_ONLY rule
    // for an item not allowed on mobile; an item flagged for mobile download passes on mobile even
    // under WIFI_ONLY.
    boolean areValidNetworkConditions = true;
    DownloadNetworkHelper.NetworkType currentNetwork = DownloadNetworkHelper.getCurrentNetwork(contextWrapper.get());
    NetworkType globalNetworkType = downloadConfiguration.getGlobalNetworkType();

    Log.e(LOG_TAG, "areNetworkConditionsMet: " + currentNetwork + ", " + globalNetworkType);

    // Evaluate network type
    if (!downloadItem.isDownloadOnMobileNetwork() &&
            currentNetwork == DownloadNetworkHelper.NetworkType.MOBILE &&
            globalNetworkType == NetworkType.WIFI_ONLY) {
      areValidNetworkConditions = false;
    } else if (currentNetwork == DownloadNetworkHelper.NetworkType.NOT_CONNECTED) {
      areValidNetworkConditions = false;
    }
    return areValidNetworkConditions;
  }



  // Runs three checks in order, each of which records an error, stops the ExoPlayer download and
  // notifies listeners on failure: SD card path missing, SD card files missing, then free space.
  private boolean validateStorage(DownloadItem downloadItem) {
    // True unless the item is COMPLETED, so the free-space check applies only to unfinished items,
    // while the SD card checks apply to completed ones too.
    boolean isCompleteDownloadList = downloadItem.getCurrentDownloadState() != Download.STATE.COMPLETED;
    if (downloadItem.getSdcard() && FileUtil.getExternalStoragePath(contextWrapper.get()) == null) {
      currentState.updateDownload(DownloadUtil.updateError(downloadItem, Download.ERROR.MISSING_FILES, false, new Exception()));
      exoDownloadManger.stopDownload(downloadItem);
      updateStatusDownloadChanged(downloadItem);
      return false;
    }
    //files check for SD card: if the SD card was taken out and put back in, check that the files still exist
    if (downloadItem.getSdcard() && downloadItem.getBytesDownloaded()>0){
      if (this.getSDCardFormated(downloadItem) == 0){
        currentState.updateDownload(DownloadUtil.updateError(downloadItem, Download.ERROR.MISSING_FILES, false, new Exception()));
        exoDownloadManger.stopDownload(downloadItem);
        updateStatusDownloadChanged(downloadItem);
        return false;
      }
    }
    boolean hasSpace = StorageUtil.hasEnoughFreeSpace(contextWrapper.get(), downloadItem.getSdcard());
    if (isCompleteDownloadList && !hasSpace) {
      currentState.updateDownload(DownloadUtil.updateError(downloadItem, Download.ERROR.LOW_SPACE, true, new Exception()));
      exoDownloadManger.stopDownload(downloadItem);
      updateStatusDownloadChanged(downloadItem);
      return false;
    }
    return true;
  }

  // Contract
  private void updateStatusAdded(DownloadItem downloadItem) {
    // Unlike the other notify helpers, this one logs when no listeners are registered.
    if (listeners != null) {
      for (DownloadStatusListener listener : listeners) {
        if (listener != null) {
          listener.onDownloadAdded(this, downloadItem);
        }
      }
    } else {
      Log.e(LOG_TAG, "DownloadManager# updateStatusAdded: No listeners set");
    }
  }

  private void updateStatusDownloadChanged(DownloadItem downloadItem) {
    if (listeners != null) {
      for (DownloadStatusListener listener : listeners) {
        if (listener != null) {
          listener.onDownloadChanged(this, downloadItem);
        }
      }
    }
  }

  private void updateStatusError(DownloadItem downloadItem) {
    if (listeners != null) {
      for (DownloadStatusListener listener : listeners) {
        if (listener != null) {
          // The exception stored on the item is passed along with it.
          listener.onDownloadError(this, downloadItem, downloadItem.getException());
        }
      }
    }
  }

  private void pauseDownloads(List<DownloadItem> downloadObjList) {
    for (DownloadItem downloadObj : downloadObjList) {
      if (downloadObj == null) continue;
      // USER_PAUSED marks the pause as the user's choice, separate from SYSTEM_PAUSED and
      // DATA_RESTRICTED, which the pass itself restarts when conditions allow.
      exoDownloadManger.pauseDownload(downloadObj);
      currentState.updateDownload(DownloadUtil.updateState(downloadObj, Download.STATE.USER_PAUSED));
    }

  }


  private void resumeDownloads(List<DownloadItem> downloadObjList) {
    for (DownloadItem downloadObj : downloadObjList) {
      if (downloadObj == null) continue;


      // The state before RESUMING decides the path: recoverable errors are not resumed directly in
      // ExoPlayer.
      Download.STATE initialStateOfThisDownload = downloadObj.getPreviousDownloadState();

      if (initialStateOfThisDownload == Download.STATE.RECOVERABLE_ERROR) {
        if (downloadObj.getErrorReason() == Download.ERROR.SMIL_FETCH ||
                downloadObj.getErrorReason() == Download.ERROR.CONCURRENCY ||
                downloadObj.getErrorReason() == Download.ERROR.GEO_BLOCKED ||
                downloadObj.getErrorReason() == Download.ERROR.VPN_BLOCKED ||
                downloadObj.getErrorReason() == Download.ERROR.LOW_SPACE ||
                downloadObj.getErrorReason() == Download.ERROR.NETWORK ||
                downloadObj.getErrorReason() == Download.ERROR.PREPARE_FAILED ||
                downloadObj.getErrorReason() == Download.ERROR.MISSING_FILES) {


          // With progress the item becomes SYSTEM_PAUSED so a later pass restarts it through the
          // system-paused loop; without progress it is queued and goes through preparation again.
          if (downloadObj.getProgress() > 0) {
            currentState.updateDownload(DownloadUtil.updateState(downloadObj, Download.STATE.SYSTEM_PAUSED));
          } else {
            // Downloads without progress go back to the queue.
            currentState.updateDownload(DownloadUtil.updateState(downloadObj, Download.STATE.QUEUE));
          }
        }
        // Error reasons outside the listed ones leave the item untouched here, and no
        // recoverable-error item reaches the ExoPlayer resume below.
        continue;
      }

      // Any other earlier state is resumed in ExoPlayer and marked DOWNLOADING at once.
      exoDownloadManger.resumeDownload(downloadObj);
      currentState.updateDownload(DownloadUtil.updateState(downloadObj, Download.STATE.DOWNLOADING));
    }
  }


  private void removeDownloads(List<DownloadItem> removeDownloadsList) {
    for (DownloadItem downloadObj : removeDownloadsList) {
      if (downloadObj == null) continue;
      // Removal covers ExoPlayer, the in-memory state, the database row and the stored files
      // before listeners are told.
      exoDownloadManger.removeDownload(downloadObj);
      currentState.removeDownload(downloadObj);
      DownloadItemDataBase.getAppDatabase(contextWrapper.get()).downloadItemDao().delete(downloadObj);
      FileUtil.cleanDownloadFiles(downloadObj, true);
      updateStatusRemoved(downloadObj);
    }
  }

  private void cleanExpiredDownloads(List<DownloadItem> cleanDownloadsList) {
    for (DownloadItem downloadObj : cleanDownloadsList) {
      if (downloadObj == null) continue;
      // Files and the ExoPlayer download are removed, but the item stays in currentState marked
      // EXPIRED, so it is still listed.
      FileUtil.cleanDownloadFiles(downloadObj, false);
      exoDownloadManger.removeDownload(downloadObj);
      DownloadItem item = DownloadUtil.updateState(downloadObj, Download.STATE.EXPIRED);
      currentState.updateDownload(item);
      updateStatusDownloadChanged(downloadObj);
    }
  }

  private void checkAndFetchTrickPlayImages(final DownloadItem downloadItem) {
    // Runs only when a remote trickplay URI exists and the local file is not already present, so
    // repeated calls after a successful save do nothing.
    if (downloadItem != null && downloadItem.getTrickPlayRemoteUri() != null) {
      String trickPlayUri = downloadItem.getTrickPlayLocalUri();
      if (FileUtil.fileExist(trickPlayUri))
        return;

      Log.e(LOG_TAG, "TrickplayhelperL remote" + downloadItem.getTrickPlayRemoteUri());
      sendVerboseLog(downloadItem, "checkAndFetchTrickPlayImages");
      RestApi.getInstance().getThumbImages(
              downloadItem.getTrickPlayRemoteUri(),
              new Callback<ThumbImages>() {
                @Override
                public void onResponse(Call<ThumbImages> call, Response<ThumbImages> response) {
                  FileUtil.saveTrickPlayFile(
                          contextWrapper.get(),
                          downloadItem.getAssetId(),
                          response.body(),
                          new FileOperationCallback() {
                            // The item may have been removed while the file was fetched; if
                            // currentState no longer has it, the path is dropped and no pass runs.
                            @Override
                            public void onSuccess(File file) {
                              // Set local trickplay uri
                              if (currentState.getDownload(downloadItem.getUserId(), downloadItem.getAssetId()) == null)
                                return;
                              downloadItem.setTrickPlayLocalUri(file.getAbsolutePath());
                              currentState.updateDownload(downloadItem);
                              // The pass persists the new local trickplay path through its
                              // insertAll.
                              processDownloads();
                            }

                            @Override
                            public void oFailure() {
                              sendVerboseLog(downloadItem, "checkAndFetchTrickPlayImages Local fail");
                              Log.e(LOG_TAG, "TrickplayhelperL oFailure" + downloadItem.getTrickPlayRemoteUri());
                            }
                          });
                }

                // Failures of the fetch or of the save are only logged and forwarded as verbose
                // logs; the download itself is unaffected.
                @Override
                public void onFailure(Call<ThumbImages> call, Throwable t) {
                  Log.e(LOG_TAG, "TrickplayhelperL oFailure" + downloadItem.getTrickPlayRemoteUri(), t);
                  sendVerboseLog(downloadItem, "checkAndFetchTrickPlayImages: rest failed", t);

                }
              });
    }
  }

  @Override
  public void onNetworkStateChange(DownloadNetworkHelper.NetworkType networkType) {
    // On disconnect ExoPlayer is stopped first; the pass that follows then moves in-progress items
    // to SYSTEM_PAUSED, since no connection means retryNetwork is false.
    if (networkType == DownloadNetworkHelper.NetworkType.NOT_CONNECTED) {
      exoDownloadManger.stopAllDownloads();
    }
    processDownloads();
    // Send to notification manager to take necessary actions
    if (listeners != null) {
      for (DownloadStatusListener downloadStatusListener : listeners) {
        if (downloadStatusListener != null) {
          downloadStatusListener.onDownloadNetworkChange();
        }
      }
    }
  }

  private void updateStatusRemoved(DownloadItem downloadObj) {
    if (listeners != null) {
      for (DownloadStatusListener listener : listeners) {
        if (listener != null) {
          listener.onDownloadRemoved(this, downloadObj);
        }
      }

    }
  }

  // PREPARING is set inside the loop, once per non-null listener; with no listeners the item stays
  // queued and only a verbose log is sent.
  private void updateStreamRequired(DownloadItem downloadObj) {
    if (listeners != null) {
      for (DownloadStatusListener listener : listeners) {
        if (listener != null) {
          currentState.updateDownload(DownloadUtil.updateState(downloadObj, Download.STATE.PREPARING));
          listener.onStreamDataRequired(this, downloadObj);
        }
      }
    } else {
      sendVerboseLog(downloadObj, "DownloadManager# updateStreamRequired: No listeners set");
    }
  }


  // Logs the message here and forwards a null throwable; the three-argument overload logs only
  // when both message and throwable are present, so nothing is logged twice.
  private void sendVerboseLog(DownloadItem downloadObj, String message) {
    if (message != null) {
      Log.e(LOG_TAG, message);
    }
    sendVerboseLog(downloadObj, message, null);
  }

  private void sendVerboseLog(DownloadItem downloadObj, String message, Throwable throwable) {
    if (message != null && throwable != null) {
      Log.e(LOG_TAG, message, throwable);
    }
    if (listeners != null) {
      for (DownloadStatusListener listener : listeners) {
        if (listener != null) {
          listener.verboseLog(this, message, downloadObj, throwable);
        }
      }
    }
  }

  com.google.android.exoplayer2.offline.DownloadManager getExoDownloadManger(boolean isSDCard) {
    return exoDownloadManger.getDownloadMangerForStorage(isSDCard);
  }

  // Only a stopped or downloading ExoPlayer download has its request reused; any other state, or
  // no download, gives null.
  private DownloadRequest validateExoDownload(DownloadItem downloadItem) {
    com.google.android.exoplayer2.offline.Download download = exoDownloadManger.getDownload(downloadItem);
    if (download != null && (download.state == com.google.android.exoplayer2.offline.Download.STATE_STOPPED
            || download.state == com.google.android.exoplayer2.offline.Download.STATE_DOWNLOADING)) {
      return download.request;
    }
    return null;
  }


  // Pre-requisites
  private boolean validateIfExoDownloadable(DownloadItem downloadItem) {
    // Fails for a null item or a missing stream URI; items without DRM pass, and DRM items also
    // need a licence URI and a release pid.
    boolean isValidDM = false;
    if (downloadItem == null ||
            downloadItem.getStreamUri() == null) {
      isValidDM = false;
    } else if (!downloadItem.getDrmProtected()) {
      isValidDM = true;
    } else {
      isValidDM = downloadItem.getLicenseUri() != null &&
              downloadItem.getReleasePid() != null;
    }


    return isValidDM;
  }

  //Overrides


  @Override
  public void onExoOperationSuccess(DownloadItem downloadItem) {
    // Results for items no longer in currentState are ignored; after the pass, trickplay images
    // are fetched only for items now DOWNLOADING.
    if (downloadItem != null) {
      if (currentState.getDownload(downloadItem.getUserId(), downloadItem.getAssetId()) == null)
        return;
      currentState.updateDownload(downloadItem);
      processDownloads();
      if (downloadItem.getCurrentDownloadState() == Download.STATE.DOWNLOADING)
        checkAndFetchTrickPlayImages(downloadItem);
    }
  }

  @Override
  public void onExoOperationFailed(DownloadItem downloadItem) {
    // Same guard as the success path; the item's exception is forwarded as a verbose log before
    // the pass runs and listeners receive the error.
    if (downloadItem != null) {
      if (currentState.getDownload(downloadItem.getUserId(), downloadItem.getAssetId()) == null)
        return;
      sendVerboseLog(downloadItem, "DownloadManager# onFailed: " + downloadItem, downloadItem.getException());
      currentState.updateDownload(downloadItem);
      processDownloads();
      updateStatusError(downloadItem);
    }
  }

  @Override
  public void verboseLog(DownloadItem downloadObj, String message, Throwable throwable) {
    sendVerboseLog(downloadObj, message, throwable);
  }

  @Override
  public void onInitialized(com.google.android.exoplayer2.offline.DownloadManager downloadManager) {
    // A pass runs once ExoPlayer's manager has loaded its downloads, so the comparison sees them.
    processDownloads();
  }

  @Override
  public void onDownloadsPausedChanged(com.google.android.exoplayer2.offline.DownloadManager downloadManager, boolean downloadsPaused) {

  }

  @Override
  public void onDownloadChanged(com.google.android.exoplayer2.offline.DownloadManager downloadManager, com.google.android.exoplayer2.offline.Download download, Exception error) {
    // The pass runs first so the item looked up from currentState reflects ExoPlayer's change; the
    // lookup may give null, which is passed to listeners as is.
    processDownloads();

    if (download != null && download.state == com.google.android.exoplayer2.offline.Download.STATE_COMPLETED) {
      onDownloadCompleted(currentState.getDownload(download));
    }
    updateStatusDownloadChanged(currentState.getDownload(download));
  }

  @Override
  public void onDownloadRemoved(com.google.android.exoplayer2.offline.DownloadManager downloadManager, com.google.android.exoplayer2.offline.Download download) {
    // Same order as onDownloadChanged: reconcile first, then notify with the item from
    // currentState.
    processDownloads();
    updateStatusDownloadChanged(currentState.getDownload(download));
  }

  @Override
  public void onIdle(com.google.android.exoplayer2.offline.DownloadManager downloadManager) {
    processDownloads();
  }

  // Informs the storage wrapper and then every listener with fixed state and message strings; no
  // pass is run here.
  public void onSdCardRemoved() {
    exoDownloadManger.onSdCardRemoved();

    if (listeners != null) {
      for (DownloadStatusListener listener : listeners) {
        if (listener != null) {
          String state = "onSdCardRemoved";
          String toastMessage = "Sd card removed";
          listener.sdCardState(this, state, toastMessage);
        }
      }
    }
  }

  public void onDownloadCompleted(DownloadItem downloadItem) {
    if (listeners != null) {
      for (DownloadStatusListener listener : listeners) {
        if (listener != null) {
          listener.onDownloadCompleted(downloadItem);
        }
      }
    }
  }

  // Same as onSdCardRemoved but for mounting; a later pass's validateStorage decides whether SD
  // card items still have their files.
  public void onSdCardMounted() {

    exoDownloadManger.onSdCardMounted();

    if (listeners != null) {
      for (DownloadStatusListener listener : listeners) {
        if (listener != null) {
          String state = "onSdCardMounted";
          String toastMessage = "SD card mounted";
          listener.sdCardState(this, state, toastMessage);
        }
      }
    }
  }
}
