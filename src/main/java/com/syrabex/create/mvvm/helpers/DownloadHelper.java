/*
 * Bridges the app's media and playback services to an external download manager by registering
 * itself as that manager's status listener. Call init first: it stores an application context that
 * the constructor, getDownloadManger and start all rely on. Then call start, which applies the
 * remote and user download settings, installs the notification and starts the manager. When the
 * manager asks for stream data, onStreamDataRequired chains four calls: media details, token
 * refresh, stream loading and a concurrency check. It writes the stream, DRM and thumbnail data
 * into the DownloadItem, or reports a typed error back to the manager. The other listener
 * callbacks only log state changes, errors and removals to Loggly, analytics and Firebase
 * Performance.
 */
package com.syrabex.create.mvvm.helpers;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.helpers.FirebasePerformanceHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper;
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback;
import com.syrabex.create.mvvm.rest.BaseApi;
import com.syrabex.create.mvvm.rest.PlayerApi;
import com.syrabex.create.mvvm.rest.callbacks.StreamCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil;
import com.syrabex.create.player.ConcurrencyObj;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.rest.models.DRM;
import com.syrabex.create.rest.models.stream.StreamObj;
import com.syrabex.create.utils.L;
import com.syrabex.downloadmanager.DownloadConfiguration;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.constants.NetworkType;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener;
import com.syrabex.downloadmanager.notification.NotificationObj;
import com.syrabex.downloadmanager.utils.DownloadUtil;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import laola1.wrc.R;

import okhttp3.Response;

public class DownloadHelper implements DownloadStatusListener {
    /**
     * Holds the application context, not the caller's context, so an Activity passed to init is
     * not retained; it is replaced on every init call even though the singleton is created only
     * once.
     */
    private static WeakReference<Context> contextWrapper;
    /**
     * Shared manager instance, set lazily either by the constructor or by getDownloadManger,
     * whichever runs first.
     */
    private static DownloadManager sDownloadManger;
    private static DownloadHelper sDownloadHelper;
    /**
     * Last state logged for each asset id, used by onDownloadChanged to skip repeated reports of
     * the same state; entries are only overwritten, keyed by asset id.
     */
    private static HashMap<String, Download.STATE> downloadStateMap = new HashMap<>();
    private static AnalyticHelper analyticHelper = new AnalyticHelper();

    /**
     * The context must be stored before the constructor runs, because the constructor reads
     * contextWrapper to obtain the manager. Repeated calls refresh the context but return the same
     * instance, so the listener is registered only once.
     */
    public static DownloadHelper init(Context context) {
        contextWrapper=new WeakReference<>(context.getApplicationContext());
        if (sDownloadHelper == null) {
            sDownloadHelper = new DownloadHelper();
        }
        return sDownloadHelper;
    }

    /**
     * Private so that init is the only way in; registering in the constructor ties the single
     * listener registration to the single instance creation.
     */
    private DownloadHelper() {
        if (sDownloadManger == null) {
            sDownloadManger = DownloadManager.getInstance(contextWrapper.get());
        }
        sDownloadManger.addListener(this);
    }

    /**
     * Rebuilds the manager configuration from scratch on each call, so any value not set here
     * falls back to the builder's defaults. The concurrent limit is applied only when the remote
     * download configuration and its max value are both present. Network type follows the user's
     * mobile-data preference: true allows ANY network, false restricts to WIFI_ONLY. Progress is
     * reported every 1500 ms.
     */
    public static void updateDownloadRequirements() {
        DownloadConfiguration.Builder builder = new DownloadConfiguration.Builder();
        if (ContentfulUtil.Companion.getDownloadConfiguration() != null
                && ContentfulUtil.Companion.getDownloadConfiguration().getMaxConcurrentDownloads() != null) {
            builder.setConcurrentLimit(ContentfulUtil.Companion.getDownloadConfiguration().getMaxConcurrentDownloads());
        }
        builder.setGlobalNetworkType(new PreferencesHelper().loadDownloadOnMobileData() ? NetworkType.ANY : NetworkType.WIFI_ONLY);
        builder.setProgressReportingIntervalMillis(1500L);
        getDownloadManger().setDownloadConfiguration(builder.build());
    }

    /**
     * Uses sDownloadManger directly rather than getDownloadManger, so init must have been called
     * first. The order matters: configuration and notification are set before the manager starts,
     * so the first downloads already use them.
     */
    public static void start() {
        updateDownloadRequirements();
        NotificationObj notificationObj = new NotificationObj(AppMessages.get("label_download_manager"), R.drawable.ic_download);
        // Tapping the download notification opens HomeActivity with OPEN_DOWNLOAD_PAGE set to
        // true, and the back stack is built from HomeActivity's declared parents.
        Intent intent = new Intent(contextWrapper.get(), HomeActivity.class);
        intent.putExtra("OPEN_DOWNLOAD_PAGE", true);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(contextWrapper.get());
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(intent);
        // FLAG_IMMUTABLE keeps the intent extras fixed once the notification holds the
        // PendingIntent, and recent Android versions require a mutability flag when creating one.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(
                30000,
                PendingIntent.FLAG_IMMUTABLE
        );
        notificationObj.setPendingIntent(pendingIntent);
        sDownloadManger.setDownloadNotification(notificationObj);
        sDownloadManger.start();
    }

    /**
     * Runs when the manager needs a playable source for a queued item. The item's metadata JSON is
     * turned back into a MediaObj, and its media id drives a details lookup. A token refresh
     * follows, then stream loading and finally a concurrency check. Every outcome ends in a single
     * updateDownload call: either PREPARING_COMPLETE with stream URI and DRM fields filled in, or
     * an error state whose type matches the failure. No value is returned; the item is completed
     * asynchronously through these callbacks.
     */
    @Override
    public void onStreamDataRequired(DownloadManager downloadManager, DownloadItem download) {
        L.e("DownloadHelper# onStreamDataRequired: " + download);

        MediaObj mediaObj;
        // The metadata string is the MediaObj serialized by Gson, either when the item was queued
        // or by the success path below, so both sides must stay Gson-compatible.
        mediaObj = new Gson().fromJson(download.getMetadata(), MediaObj.class);

        MediaContentUtil mediaContent = new MediaContentUtil(CreateApp.getsInstance().getApplicationContext());
        
        // Start Firebase Performance trace for download request
        String quality = new PreferencesHelper().loadDownloadQuality() ? "hd" : "sd";
        // The trace is keyed by content id and tagged hd or sd from the quality preference. It is
        // stopped by asset id in onDownloadChanged, onDownloadRemoved or the missing-stream branch
        // below.
        FirebasePerformanceHelper.INSTANCE.startDownloadTrace(mediaObj.getContentId(), quality);

        mediaContent.getDetails(mediaObj.getMediaId(),new MediaDetailsApiCallback() {
            @Override
            public void onMediaDetailsAvailable(MediaItem mediaItem) {
                // The dedicated download URL replaces the media URL only when the details supply
                // one; otherwise the URL from the stored metadata is used for stream loading.
                if (mediaItem.getDownloadUrl() != null) {
                    mediaObj.setMediaUrl(mediaItem.getDownloadUrl());
                }

                // A null token result means the refresh failed and goes to the entitlement error
                // branch below. Any non-null value lets stream loading go ahead.
                new TokenRefreshHelper(CreateApp.getsInstance().getApplicationContext(), s -> {
                    if (s!=null){
                        PlayerApi.getInstance(contextWrapper.get()).loadStream(PlayerSize.Mode.FULLSCREEN, mediaObj, new StreamCallback() {

                            @Override
                            public void onStreamReady(MediaObj mediaObj, ConcurrencyObj concurrencyObj, String src, String type) {
                                L.e("DownloadHelper# onStreamReady: " + concurrencyObj);
                                // The outcome of the concurrency step arrives through exactly one
                                // of the four callbacks below. Only onConcurrencyUnlockSuccess
                                // moves the download forward; each of the others reports a typed
                                // error.
                                new ConcurrencyUtil(concurrencyObj, new ConcurrencyUtil.ConcurrencyUtilCallback() {
                                    @Override
                                    public void onConcurrencyUnlockSuccess() {
                                        // A stream source is mandatory: if the MediaObj, its
                                        // stream or its src is missing, the item fails with
                                        // SMIL_FETCH and its trace is stopped.
                                        if (mediaObj != null && mediaObj.getStream() != null && mediaObj.getStream().getSrc() != null) {
                                            // The metadata is serialized again after stream
                                            // loading, so later readers of the item see the
                                            // resolved stream and DRM data, not the pre-fetch
                                            // copy.
                                            download.setMetadata(new Gson().toJson(mediaObj));
                                            download.setStreamUri(mediaObj.getStream().getSrc());
                                            DRM drm = mediaObj.getStream().getDrm();
                                            // A stream without DRM data is stored as unprotected.
                                            // A stream with DRM data must carry both a licence URL
                                            // and a release pid, or the item fails.
                                            if (drm != null) {
                                                String drmUrl = drm.getLicenceUrl();
                                                String pid = drm.getReleasepid();
                                                if (drmUrl != null && pid != null) {
                                                    download.setDrmProtected(true);
                                                    download.setReleasePid(pid);
                                                    // Builds a Basic credential by Base64-encoding an
                                                    // account string joined by a colon to the current
                                                    // profile token. NO_WRAP keeps line breaks out of
                                                    // the encoded value, so the credential stays one
                                                    // unbroken header-style string.
                                                    String basicCredentials =
                                                            "Basic " +
                                                                    Base64.encodeToString(
                                                                            ("http://access.auth.theplatform.com/data/Account/YOUR_ACCOUNT_ID:" + BaseApi.getProfileToken()).getBytes(),
                                                                            Base64.NO_WRAP
                                                                    );
                                                    // Packs the licence URL and the credential into the
                                                    // single license URI field, separated by three
                                                    // dashes.
                                                    download.setLicenseUri(drmUrl + "---" + basicCredentials);
                                                } else {
                                                    L.e("DownloadHelper# onStreamReady: Error#1");
                                                    getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.SMIL_FETCH, true, new Exception()));
                                                    // Returning here skips the PREPARING_COMPLETE
                                                    // update, so an item with incomplete DRM data ends
                                                    // in the error state only.
                                                    return;
                                                }
                                            } else {
                                                download.setDrmProtected(false);
                                            }
                                            download.setTrickPlayRemoteUri(mediaObj.getThumbnailUrl());
                                            // PREPARING_COMPLETE hands the item back to the
                                            // manager. The next move to DOWNLOADING is what
                                            // onDownloadChanged watches for to stop the trace.
                                            getDownloadManger().updateDownload(DownloadUtil.updateState(download, Download.STATE.PREPARING_COMPLETE));
                                        } else {
                                            getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.SMIL_FETCH, true, new Exception()));
                                            FirebasePerformanceHelper.INSTANCE.stopDownloadTrace(download.getAssetId());
                                        }
                                    }

                                    @Override
                                    public void onConcurrencyNoResponse(String message) {
                                        LogglyAttributes logglyAttributes = new LogglyAttributes();
                                        logglyAttributes.setEvent("_content.download");
                                        logglyAttributes.setAction("noResponseonConcurrencyCall");
                                        logglyAttributes.setErrorType(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                                        logglyAttributes.setCustomErrorMessage("No response Concurrency Error");
                                        logglyAttributes.setMediaObj(mediaObj);
                                        logglyAttributes.setModule("Concurrency");
                                        logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                                        Loggly.log(logglyAttributes);
                                        getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.GENERIC, true, new Exception()));
                                    }

                                    @Override
                                    public void onConcurrencyLimitViolated(String errorMessage, Response response) {
                                        getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.CONCURRENCY, true, new Exception()));
                                        analyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Concurrency Error");
                                        LogglyAttributes logglyAttributes = new LogglyAttributes();
                                        logglyAttributes.setEvent("_content.download");
                                        logglyAttributes.setAction("onConcurrencyLimitViolated");
                                        logglyAttributes.setErrorType(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                                        logglyAttributes.setCustomErrorMessage("Concurrency Error");
                                        logglyAttributes.setMediaObj(mediaObj);
                                        logglyAttributes.setModule("Concurrency");
                                        logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                                        Loggly.log(logglyAttributes);
                                    }

                                    @Override
                                    public void onConcurrencyGeoBlocked(String message, Response response) {
                                        getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.GEO_BLOCKED, true, new Exception()));
                                    }
                                }).onPlayBackEnded();
                            }

                            @Override
                            public void onStreamFetchFailed(String sourceUrl, String currentSrc, StreamObj streamObj, Response response, String message, String mwReturnCode, String mpReturnCode) {
                                L.e("DownloadHelper# onStreamFetchFailed: " + sourceUrl);
                                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.SMIL_FETCH, true, new Exception()));
                                // In this and the following stream callbacks, the returned URL
                                // replaces the media URL only when it is non-empty. The Loggly
                                // entry then records the source that actually failed.
                                if (currentSrc != null && !currentSrc.isEmpty()) {
                                    mediaObj.setMediaUrl(currentSrc);
                                }
                                analyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Stream Fetch Failed");
                                LogglyAttributes logglyAttributes = new LogglyAttributes();
                                logglyAttributes.setEvent("_content.download");
                                logglyAttributes.setAction("onStreamFetchFailed");
                                logglyAttributes.setErrorType(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                                logglyAttributes.setCustomErrorMessage("Stream Fetch Failed");
                                logglyAttributes.setMediaObj(mediaObj);
                                logglyAttributes.setStreamObj(streamObj);
                                logglyAttributes.setModule("Download");
                                logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                                Loggly.log(logglyAttributes);
                            }

                            @Override
                            public void onMediaAccessDenied(String sourceUrl, StreamObj streamObj, Response response, String message, String mpReturnCode) {
                                if (sourceUrl != null && !sourceUrl.isEmpty()) {
                                    mediaObj.setMediaUrl(sourceUrl);
                                }
                                analyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Media Access Denied");
                                LogglyAttributes logglyAttributes = new LogglyAttributes();
                                logglyAttributes.setEvent("_content.download");
                                logglyAttributes.setAction("onMediaAccessDenied");
                                logglyAttributes.setErrorType(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                                logglyAttributes.setCustomErrorMessage("Media Access Denied");
                                logglyAttributes.setMediaObj(mediaObj);
                                logglyAttributes.setStreamObj(streamObj);
                                logglyAttributes.setModule("Download");
                                logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                                Loggly.log(logglyAttributes);
                                L.e("DownloadHelper# onMediaAccessDenied: " + sourceUrl);
                                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.ENTITLEMENT, true, new Exception()));
                            }

                            @Override
                            public void onMediaGeoBlocked(String sourceUrl, StreamObj streamObj, Response response, String message, String mpReturnCode) {
                                if (sourceUrl != null && !sourceUrl.isEmpty()) {
                                    mediaObj.setMediaUrl(sourceUrl);
                                }
                                analyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Media GeoBlocked");
                                LogglyAttributes logglyAttributes = new LogglyAttributes();
                                logglyAttributes.setEvent("_content.download");
                                logglyAttributes.setAction("onMediaGeoBlocked");
                                // Analytics still records the generic download code, while Loggly
                                // gets the geo-restriction code, so the two sinks classify this
                                // failure differently.
                                logglyAttributes.setErrorType(ErrorCodes.PLAYBACK_GEORESTRICTED);
                                logglyAttributes.setCustomErrorMessage("Media GeoBlocked");
                                logglyAttributes.setMediaObj(mediaObj);
                                logglyAttributes.setStreamObj(streamObj);
                                logglyAttributes.setModule("Download");
                                logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                                Loggly.log(logglyAttributes);
                                L.e("DownloadHelper# onMediaGeoBlocked: " + sourceUrl);
                                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.GEO_BLOCKED, true, new Exception()));
                            }

                            @Override
                            public void onMediaVPNBlocked(String sourceUrl, StreamObj streamObj, Response response, String message, String mpReturnCode) {
                                if (sourceUrl != null && !sourceUrl.isEmpty()) {
                                    mediaObj.setMediaUrl(sourceUrl);
                                }
                                analyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Media VPNBlocked");
                                LogglyAttributes logglyAttributes = new LogglyAttributes();
                                logglyAttributes.setEvent("_content.download");
                                logglyAttributes.setAction("onMediaVPNBlocked");
                                // Loggly records the VPN-specific code and the manager gets
                                // VPN_BLOCKED, while analytics keeps the generic download code.
                                logglyAttributes.setErrorType(ErrorCodes.PLAYER_VPN_BLOCKED);
                                logglyAttributes.setCustomErrorMessage("Media VPNBlocked");
                                logglyAttributes.setMediaObj(mediaObj);
                                logglyAttributes.setStreamObj(streamObj);
                                logglyAttributes.setModule("Download");
                                logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                                Loggly.log(logglyAttributes);
                                L.e("DownloadHelper# onMediaVPNBlocked: " + sourceUrl);
                                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.VPN_BLOCKED, true, new Exception()));
                            }

                            @Override
                            public void onConcurrencyLimitViolated(String sourceUrl, StreamObj streamObj, Response response, String message, String mpReturnCode) {
                                if (sourceUrl != null && !sourceUrl.isEmpty()) {
                                    mediaObj.setMediaUrl(sourceUrl);
                                }
                                analyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Concurrency Error");
                                LogglyAttributes logglyAttributes = new LogglyAttributes();
                                logglyAttributes.setEvent("_content.download");
                                logglyAttributes.setAction("onConcurrencyLimitViolated");
                                logglyAttributes.setErrorType(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                                logglyAttributes.setCustomErrorMessage("Concurrency Error");
                                logglyAttributes.setMediaObj(mediaObj);
                                logglyAttributes.setStreamObj(streamObj);
                                logglyAttributes.setModule("Concurrency");
                                logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                                Loggly.log(logglyAttributes);
                                L.e("DownloadHelper# onConcurrencyLimitViolated: " + sourceUrl);
                                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.CONCURRENCY, true, new Exception()));
                            }

                            @Override
                            public void onConcurrencyGEOBlocked(String sourceUrl, StreamObj streamObj, Response response, String message) {
                                if (sourceUrl != null && !sourceUrl.isEmpty()) {
                                    mediaObj.setMediaUrl(sourceUrl);
                                }
                                analyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Media GeoBlocked");
                                Loggly.log("_content.download", Loggly.LogglyType.ERROR, mediaObj, ErrorCodes.PLAYBACK_GEORESTRICTED.getValue(), "onMediaGeoBlocked", "", "Download", "Media GeoBlocked", streamObj);
                                L.e("DownloadHelper# onMediaGeoBlocked: " + sourceUrl);
                                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.GEO_BLOCKED, true, new Exception()));

                            }
                        });
                    }else{
                        // A failed token refresh is reported exactly like an access denial, with
                        // the same analytics message and Loggly action, and the item gets
                        // ENTITLEMENT.
                        analyticHelper.logDownloadAttribute(download, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), "Media Access Denied");
                        LogglyAttributes logglyAttributes = new LogglyAttributes();
                        logglyAttributes.setEvent("_content.download");
                        logglyAttributes.setAction("onMediaAccessDenied");
                        logglyAttributes.setErrorType(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                        logglyAttributes.setCustomErrorMessage("Media Access Denied");
                        logglyAttributes.setMediaObj(mediaObj);
                        logglyAttributes.setModule("Download");
                        logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                        Loggly.log(logglyAttributes);
                        getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.ENTITLEMENT, true, new Exception()));
                    }

                });



            }

            @Override
            public void onMediaDetailsFailed(Response response, String message) {
                try {
                    LogglyAttributes logglyAttributes = new LogglyAttributes();
                    logglyAttributes.setEvent("_content.download");
                    logglyAttributes.setAction("onMediaDetailsFailed");
                    logglyAttributes.setErrorType(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                    logglyAttributes.setCustomErrorMessage(message);
                    logglyAttributes.setMediaObj(mediaObj);
                    logglyAttributes.setModule("Download");
                    logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                    Loggly.log(logglyAttributes);
                } catch (Exception ignore) {
                }
                getDownloadManger().updateDownload(DownloadUtil.updateError(download, Download.ERROR.GENERIC, true, new Exception()));
            }

            @Override
            public void onProductListEmpty() {

            }

            @Override
            public void onProductListAvailable(List<Product> availableProductList, List<Product> purchasedProductList) {

            }

            @Override
            public void onMediaAccessCheck(boolean hasAccess, boolean isChannel, boolean isSportingEvent) {

            }
        }, true);
    }

    /**
     * Lazily obtains the manager using the stored context, so init must have run before the first
     * call, or contextWrapper is still null.
     */
    public static DownloadManager getDownloadManger() {
        if (sDownloadManger == null) {
            sDownloadManger = DownloadManager.getInstance(contextWrapper.get());
        }
        return sDownloadManger;
    }

    @Override
    public void onDownloadAdded(DownloadManager downloadManager, DownloadItem downloadItem) {
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, DownloadItem downloadItem) {
        if (downloadItem == null) {
            return;
        }
        try {
            // Stop any ongoing download trace when download is removed
            FirebasePerformanceHelper.INSTANCE.stopDownloadTrace(downloadItem.getAssetId());
            LogglyAttributes logglyAttributes = new LogglyAttributes();
            logglyAttributes.setEvent("_content.download");
            logglyAttributes.setAction("onDownloadRemoved");
            logglyAttributes.setMessage("Download removed");
            logglyAttributes.setMediaObj(new MediaObj(downloadItem));
            logglyAttributes.setModule("Download");
            logglyAttributes.setLevel(Loggly.LogglyType.DEBUG);
            Loggly.log(logglyAttributes);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, DownloadItem downloadItem) {
        if (downloadItem == null) {
            return;
        }
        
        // Stop Firebase trace when download moves from PREPARING_COMPLETE to DOWNLOADING
        if (Download.STATE.PREPARING_COMPLETE.equals(downloadItem.getPreviousDownloadState()) && 
            Download.STATE.DOWNLOADING.equals(downloadItem.getCurrentDownloadState())) {
            String contentId = downloadItem.getAssetId();
            FirebasePerformanceHelper.INSTANCE.stopDownloadTrace(contentId);
        }
        // Suppresses repeated reports of an unchanged state. For example, if asset A has
        // DOWNLOADING stored and the manager reports DOWNLOADING again, the call returns here with
        // no log. A later COMPLETED report differs, so it is stored and logged.
        if (downloadStateMap.containsKey(downloadItem.getAssetId())) {
            Download.STATE state = downloadStateMap.get(downloadItem.getAssetId());
            if (downloadItem.getCurrentDownloadState() == state)
                return;
        }

        // The state is recorded before logging, so a logging failure in the try blocks below still
        // leaves the state marked as seen.
        downloadStateMap.put(downloadItem.getAssetId(), downloadItem.getCurrentDownloadState());

        // Both recoverable and final errors are logged at ERROR level with the item's error
        // reason. A null reason throws inside the try, which skips both the Loggly entry and the
        // analytics event.
        if (downloadItem.getCurrentDownloadState() == Download.STATE.RECOVERABLE_ERROR || downloadItem.getCurrentDownloadState() == Download.STATE.ERROR) {
            try {
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("_content.download");
                logglyAttributes.setAction("onDownloadError");
                logglyAttributes.setErrorType(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                logglyAttributes.setCustomErrorMessage(downloadItem.getErrorReason().toString());
                logglyAttributes.setMediaObj(new MediaObj(downloadItem));
                logglyAttributes.setModule("Download");
                logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                Loggly.log(logglyAttributes);
                analyticHelper.logDownloadAttribute(downloadItem, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), downloadItem.getCurrentDownloadState().toString());
            } catch (Exception ignore) {
            }
        } else {
            try {
                // Only COMPLETED sends the "complete" analytics event; every non-error state,
                // COMPLETED included, is also logged to Loggly at DEBUG with the state name as its
                // message.
                if (downloadItem.getCurrentDownloadState() == Download.STATE.COMPLETED) {
                    analyticHelper.logDownloadAttribute(downloadItem, "complete", "_content.download", "", "");
                }
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("_content.download");
                logglyAttributes.setAction("onDownloadChanged");
                logglyAttributes.setMessage(downloadItem.getCurrentDownloadState().toString());
                logglyAttributes.setMediaObj(new MediaObj(downloadItem));
                logglyAttributes.setModule("Download");
                logglyAttributes.setLevel(Loggly.LogglyType.DEBUG);
                Loggly.log(logglyAttributes);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onDownloadError(DownloadManager downloadManager, DownloadItem downloadItem, Throwable throwable) {
        if (downloadItem == null) {
            return;
        }
        try {
            LogglyAttributes logglyAttributes = new LogglyAttributes();
            logglyAttributes.setEvent("_content.download");
            logglyAttributes.setAction("onDownloadError");
            logglyAttributes.setErrorType(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
            logglyAttributes.setCustomErrorMessage(downloadItem.getErrorReason().toString());
            logglyAttributes.setMediaObj(new MediaObj(downloadItem));
            logglyAttributes.setModule("Download");
            logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
            Loggly.log(logglyAttributes);
            analyticHelper.logDownloadAttribute(downloadItem, "error", "_content.download", ErrorCodes.GENERIC_DOWNLOAD_FAILED.getValue(), throwable == null ? null : throwable.getMessage());
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDownloadAddingFailed(DownloadManager downloadManager, DownloadItem downloadItem) {
        if (downloadItem != null) {
            try {
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("_content.download");
                logglyAttributes.setAction("onDownloadAddingFailed");
                logglyAttributes.setErrorType(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                logglyAttributes.setCustomErrorMessage("Download Adding Failed");
                logglyAttributes.setMediaObj(new MediaObj(downloadItem));
                logglyAttributes.setModule("Download");
                logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                Loggly.log(logglyAttributes);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void verboseLog(DownloadManager downloadManager, String message, DownloadItem downloadItem, Throwable throwable) {
        if (downloadItem != null) {
            try {
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("_content.download");
                logglyAttributes.setAction("verboseLog");
                logglyAttributes.setMessage(message);
                logglyAttributes.setModule("Download");
                logglyAttributes.setLevel(Loggly.LogglyType.INFO);
                Loggly.log(logglyAttributes);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void removeAllDownload(DownloadManager downloadManager, String message) {
        try {
            if (DownloadHelper.sDownloadManger != null) {
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("_content.download");
                logglyAttributes.setAction("removeAllDownload");
                logglyAttributes.setMessage(message);
                logglyAttributes.setModule("Download");
                logglyAttributes.setLevel(Loggly.LogglyType.INFO);
                Loggly.log(logglyAttributes);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void sdCardState(DownloadManager downloadManager, String event, String message) {
        try {
            if (DownloadHelper.sDownloadManger != null) {
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("_content.download");
                logglyAttributes.setAction(event);
                logglyAttributes.setMessage(message);
                logglyAttributes.setModule("Download");
                logglyAttributes.setLevel(Loggly.LogglyType.INFO);
                Loggly.log(logglyAttributes);
            }
        } catch (Exception ignore) {
        }
    }
}
