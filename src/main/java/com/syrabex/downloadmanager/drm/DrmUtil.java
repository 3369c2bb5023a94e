/*
 * Obtains and uses offline Widevine licenses for downloads. fetchOfflineWidevine skips unprotected
 * items. For protected items it runs a background task that loads the item's DASH manifest, reads
 * the DRM init data of the first period and asks an OfflineLicenseHelper, backed by
 * WideVineMediaDrmCallback, for a license. The resulting key set id is set on the item on the main
 * thread before the callback reports success. buildOfflineDrmSessionManager serves playback: it
 * builds a session manager that replays a stored key set id instead of contacting a server.
 */
package com.syrabex.downloadmanager.drm;

import android.net.Uri;
import android.os.AsyncTask;

import com.syrabex.downloadmanager.database.DownloadItem;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.LocalMediaDrmCallback;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Log;

import java.io.IOException;
import java.util.HashMap;

public class DrmUtil {
    private static ExoMediaDrm.Provider mediaDrm;

    public static void fetchOfflineWidevine(final DownloadItem downloadItem, String userAgent, DrmFetchCallback drmFetchCallback) {

        // An unprotected item needs no license, so success is reported at once on the calling
        // thread and the item's key set id is left unchanged.
        if (!downloadItem.getDrmProtected()) {
            drmFetchCallback.onDrmFetchSuccess(downloadItem);
            return;
        }

        FetcherTask fetcherTask = new FetcherTask(downloadItem, downloadItem.getLicenseUri(), downloadItem.getReleasePid(), userAgent, drmFetchCallback);
        // AsyncTask runs doInBackground off the main thread and onPostExecute back on it, so the
        // callback is invoked on the main thread.
        fetcherTask.execute();
    }

    private static OfflineLicenseHelper buildOfflineHelper(String licenseUrl, String realeasePid) {
        HttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        WideVineMediaDrmCallback wideVineMediaDrmCallback = new WideVineMediaDrmCallback(licenseUrl, realeasePid, httpDataSourceFactory);

        HashMap<String, String> map = new HashMap<String, String>();
        // The release pid also goes to the platform key request as an optional parameter.
        map.put("releasePid", realeasePid);

        DefaultDrmSessionManager.Builder defaultDrmSessionManagerBuilder = new DefaultDrmSessionManager.Builder();
        defaultDrmSessionManagerBuilder.setMultiSession(false);
        defaultDrmSessionManagerBuilder.setKeyRequestParameters(map);
        defaultDrmSessionManagerBuilder.setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER);

        DefaultDrmSessionManager defaultDrmSessionManager = defaultDrmSessionManagerBuilder.build(wideVineMediaDrmCallback);

        // The helper drives a single session to fetch a license and returns its key set id. The
        // event dispatcher has no listeners attached.
        return new OfflineLicenseHelper(defaultDrmSessionManager, new DrmSessionEventListener.EventDispatcher());

    }

    public static DefaultDrmSessionManager buildOfflineDrmSessionManager(DownloadItem downloadObj) {
        // LocalMediaDrmCallback answers key requests with these stored bytes, so playback makes no
        // license network call. MODE_PLAYBACK with the same id makes sessions restore the offline
        // keys.
        LocalMediaDrmCallback localMediaDrmCallback = new LocalMediaDrmCallback(downloadObj.getKeysetId());
        DefaultDrmSessionManager.Builder defaultDrmSessionManagerBuilder = new DefaultDrmSessionManager.Builder();
        defaultDrmSessionManagerBuilder.setMultiSession(false);
        defaultDrmSessionManagerBuilder.setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER);
        DefaultDrmSessionManager defaultDrmSessionManager = defaultDrmSessionManagerBuilder.build(localMediaDrmCallback);
        defaultDrmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, downloadObj.getKeysetId());
        return defaultDrmSessionManager;
    }

    private static class FetcherTask extends AsyncTask<Void, Void, DrmResponse> {

        private DownloadItem downloadItem;
        private String licenseUrl;
        private String realeasePid;
        private DrmFetchCallback drmFetchCallback;
        private String userAgent;

        FetcherTask(DownloadItem downloadItem, String licenseUrl, String realeasePid, String userAgent, DrmFetchCallback drmFetchCallback) {
            this.downloadItem = downloadItem;
            this.userAgent = userAgent;
            this.drmFetchCallback = drmFetchCallback;
            this.licenseUrl = licenseUrl;
            this.realeasePid = realeasePid;
        }

        @Override
        protected DrmResponse doInBackground(Void... voids) {
            try {
                DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();

                OfflineLicenseHelper offlineLicenseHelper = buildOfflineHelper(licenseUrl, realeasePid);

                HttpDataSource httpDataSource = httpDataSourceFactory.createDataSource();

                // Loads the manifest from the stream URI, takes the DRM-bearing format of period 0
                // and downloads a license for it. These are blocking network calls, which is why
                // this runs in the background.
                byte[] keysetId = offlineLicenseHelper
                        .downloadLicense(DashUtil.loadFormatWithDrmInitData(httpDataSource, DashUtil.loadManifest(httpDataSource, Uri.parse(downloadItem.getStreamUri())).getPeriod(0)));
                Log.e("OfflineKey", "OfflineKey: " + new String(keysetId) + ",Expiry: " + offlineLicenseHelper.getLicenseDurationRemainingSec(keysetId).toString());

                return new DrmResponse(downloadItem, keysetId);
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                Log.e("OfflineKey", "OfflineKey error: ", e);
                return new DrmResponse(downloadItem, e);
            } catch (Throwable throwable) {
                return new DrmResponse(null, throwable);
            }
        }

        @Override
        protected void onPostExecute(DrmResponse drmResponse) {
            // Without a callback the result, including the key set id, is dropped.
            if (drmFetchCallback != null) {
                // Success requires both error fields to be null. The key set id is written onto
                // the item here, before the callback sees it. On failure, only the exception field
                // is forwarded.
                if (drmResponse.exception == null && drmResponse.throwable == null) {
                    drmResponse.downloadItem.setKeysetId(drmResponse.kesetId);
                    drmFetchCallback.onDrmFetchSuccess(drmResponse.downloadItem);
                } else {
                    drmFetchCallback.onDrmFetchFailed(drmResponse.downloadItem, drmResponse.exception);
                }
            }
        }
    }

    /**
     * Holds either a key set id or a failure, depending on which constructor ran; the other fields
     * stay null.
     */
    private static class DrmResponse {
        DownloadItem downloadItem;
        Exception exception;
        Throwable throwable;
        byte[] kesetId;

        DrmResponse(DownloadItem downloadItem, Exception e) {
            this.downloadItem = downloadItem;
            this.exception = e;
        }

        DrmResponse(DownloadItem downloadItem, byte[] kesetId) {
            this.downloadItem = downloadItem;
            this.kesetId = kesetId;
        }

        DrmResponse(DownloadItem downloadItem, Throwable throwable) {
            this.downloadItem = downloadItem;
            this.throwable = throwable;
        }
    }
}
