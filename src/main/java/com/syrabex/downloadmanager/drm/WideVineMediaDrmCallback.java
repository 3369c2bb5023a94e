/*
 * Implements ExoPlayer's MediaDrm callback for Widevine. Provisioning requests go over HTTP
 * through the data source factory to the URL in the request, with the request data appended as a
 * parameter. Key requests are Base64-encoded, wrapped with the release pid in a
 * WidevineLicenseRequest, and sent through RestUtil to the default license URL. The Base64 license
 * in the reply is decoded into the bytes returned to the DRM session.
 */
package com.syrabex.downloadmanager.drm;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.syrabex.downloadmanager.utils.RestUtil;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WideVineMediaDrmCallback implements MediaDrmCallback {

  private final HttpDataSource.Factory dataSourceFactory;
  private final String defaultLicenseUrl;
  private final boolean forceDefaultLicenseUrl;
  private final Map<String, String> keyRequestProperties;
  private String releasePid;

  /**
   * @param defaultLicenseUrl The default license URL.
   * @param dataSourceFactory A factory from which to obtain {@link HttpDataSource} instances.
   */
  public WideVineMediaDrmCallback(String defaultLicenseUrl,String releasePid,
                                  HttpDataSource.Factory dataSourceFactory) {
    this(defaultLicenseUrl,releasePid, false, dataSourceFactory);
  }

  /**
   * @param defaultLicenseUrl           The default license URL.
   * @param forceDefaultLicenseUrl      Whether to use {@code defaultLicenseUrl} even if the
   *                                    asset specifies its own license server.
   * @param dataSourceFactory           A factory from which to obtain {@link HttpDataSource} instances.
   */
  public WideVineMediaDrmCallback(
      String defaultLicenseUrl,String releasePid, boolean forceDefaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
    this.releasePid = releasePid;
    this.dataSourceFactory = dataSourceFactory;
    this.defaultLicenseUrl = defaultLicenseUrl;
    this.forceDefaultLicenseUrl = forceDefaultLicenseUrl;
    this.keyRequestProperties = new HashMap<>();
  }

  @Override
  public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) {
    // The request bytes are turned into text with the platform charset and appended as the
    // signedRequest parameter. executePost then sends a POST with an empty body and no extra
    // headers.
    String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
    return executePost(dataSourceFactory, url, /* httpBody= */ new byte[0], /* requestProperties= */
        null);
  }

  @Override
  public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) {
   // Flag 0 is Base64.DEFAULT, so the encoded challenge carries a line break every 76 characters.
   String challenge = Base64.encodeToString(request.getData(), 0);
   WidevineLicenseRequest wideVineRequest = new WidevineLicenseRequest(releasePid,challenge);

   RestUtil restUtil = new RestUtil();

   // Blocks until RestUtil returns. The license text from the reply is Base64-decoded into the key
   // response handed back to the DRM session.
   WidevineLicenseResponse response = restUtil.doWideVineModular(wideVineRequest,defaultLicenseUrl);
   byte[] keySetId = Base64.decode(response == null ? null : response.getGetWidevineLicenseResponse(),
            Base64.DEFAULT);

    Log.e("DRMCallback","challenge received: "+(response.getGetWidevineLicenseResponse() != null));
    Log.e("DRMCallback","executeKeyRequest: "+defaultLicenseUrl+"\n"+keySetId);
    return keySetId;
  }

  /**
   * Creates a data source, applies any headers, reads the whole response and returns it. Any
   * exception is logged and yields null instead of propagating.
   */
  private byte[] executePost(
      HttpDataSource.Factory dataSourceFactory,
      String url,
      byte[] httpBody,
      Map<String, String> requestProperties) {
    HttpDataSource dataSource = dataSourceFactory.createDataSource();
    if (requestProperties != null) {
      for (Map.Entry<String, String> requestProperty : requestProperties.entrySet()) {
        dataSource.setRequestProperty(requestProperty.getKey(), requestProperty.getValue());
      }
    }

    Log.e("DRMCallback", "executePost: "+ url);

    // A non-null body makes this a POST. Position 0 with length -1 reads the entire response.
    DataSpec dataSpec = new DataSpec(Uri.parse(url),httpBody,0,0,-1,null,1);
    DataSourceInputStream dataSourceInputStream = new DataSourceInputStream(dataSource, dataSpec);
    try {
      return Util.toByteArray(dataSourceInputStream);
    } catch (Exception e) {
      Log.e("DRMCallback", "executePost: ", e);
      return null;
    } finally {
      // Closing in finally releases the connection whether the read succeeded or failed.
      Util.closeQuietly(dataSourceInputStream);
    }
  }
}
