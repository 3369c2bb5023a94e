/*
 * Supplies ExoPlayer's DRM layer with provisioning and Widevine license responses. A provisioning
 * request is sent through executePost to the device's default provisioning URL, with the signed
 * request appended as a query parameter and the configured properties sent as headers. A key
 * request takes another path. Its DRM challenge is Base64-encoded and wrapped with the release id
 * in a WidevineLicenseRequest, then sent to defaultLicenseUrl via RestFunctions.doWideVineModular.
 * The license string in the reply is Base64-decoded back into the raw bytes ExoPlayer expects.
 */
package com.syrabex.create.player.drm;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.syrabex.create.rest.RestFunctions;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WideVineMediaDrmCallback implements MediaDrmCallback {

    private final Map<String, String> keyRequestProperties;
    private final String defaultLicenseUrl;
    private final HttpDataSource.Factory dataSourceFactory;
    private final boolean forceDefaultLicenseUrl;
    /**
     * Paired with each license challenge in the request body.
     */
    private String releasePid;


    /**
     * keyRequestProperties become HTTP headers on provisioning requests only; license requests go
     * through RestFunctions instead.
     */
    public WideVineMediaDrmCallback(String defaultLicenseUrl, String releasePID,
                                    HttpDataSource.Factory dataSourceFactory, HashMap<String, String> keyRequestProperties) {
        this.releasePid = releasePID;
        this.dataSourceFactory = dataSourceFactory;
        this.forceDefaultLicenseUrl = false;
        this.keyRequestProperties = keyRequestProperties;
        this.defaultLicenseUrl = defaultLicenseUrl;
    }


    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) {
        // The provisioning data is appended as text to the default URL's query string and sent
        // with an empty body; a '&' is added, so the default URL is expected to already contain a
        // query.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        return executePost(dataSourceFactory, url, new byte[0], keyRequestProperties);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) {
        byte[] result = null;
        // The raw challenge bytes travel as Base64 text in the JSON body, and the server's license
        // comes back as Base64 text that is decoded into bytes below.
        String challenge = Base64.encodeToString(request.getData(), Base64.DEFAULT);
        WidevineLicenseRequest widevineLicenseRequest = new WidevineLicenseRequest(releasePid, challenge);
        WidevineLicenseResponse response = new RestFunctions().doWideVineModular(widevineLicenseRequest, defaultLicenseUrl);

        result = Base64.decode(response == null ? null : response.getGetWidevineLicenseResponse(), Base64.DEFAULT);
        if(response != null)
            Log.e("DRMCallback", "challenge: " + response.getGetWidevineLicenseResponse());
        Log.e("DRMCallback", "executeKeyRequest: " + defaultLicenseUrl
                + "\n" + Arrays.toString(result));

        return result;
    }


    private byte[] executePost(HttpDataSource.Factory dataSourceFactory, String url, byte[] data,
                               Map<String, String> requestProperties) {
        // A fresh data source per call carries the given properties as request headers.
        HttpDataSource dataSource = dataSourceFactory.createDataSource();
        if (requestProperties != null) {
            for (Map.Entry<String, String> requestProperty : requestProperties.entrySet()) {
                dataSource.setRequestProperty(requestProperty.getKey(), requestProperty.getValue());
            }
        }

        Log.e("DRMCallback", "executePost: " + url);
        DataSpec dataSpec = new DataSpec(
                Uri.parse(url),
                data,
                /* absoluteStreamPosition= */ 0,
                /* position= */ 0,
                /* length= */ C.LENGTH_UNSET,
                /* key= */ null,
                DataSpec.FLAG_ALLOW_GZIP);
        DataSourceInputStream inputStream = new DataSourceInputStream(dataSource, dataSpec);
        // Any failure while reading is logged and yields null instead of throwing, and the stream
        // is closed in every case.
        try {
            return Util.toByteArray(inputStream);
        } catch (Exception e) {
            Log.e("DRMCallback", "executePost: ", e);
            return null;
        } finally {
            Util.closeQuietly(inputStream);
        }
    }
}
