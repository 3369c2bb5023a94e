/*
 * Receives the outcome of a stream request: either a ready media and concurrency pair with the URL
 * and the request body as text, or one of several failure kinds. Each failure carries the code,
 * the subscribed stream object and the OkHttp response, so the receiver has what it needs to build
 * its message.
 */
package com.syrabex.create.mvvm.rest.callbacks;

import com.syrabex.create.player.ConcurrencyObj;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.rest.models.stream.StreamObj;

import okhttp3.Response;

public interface StreamCallback {
    void onStreamReady(MediaObj mediaObj, ConcurrencyObj concurrencyObj, String url, String requestBodyAsString);

    void onStreamFetchFailed(String code, String errorMsg, StreamObj subscribedStreamObj, Response response, String mediaName, String feedUrl, String playerUrl);

    void onMediaGeoBlocked(String code, StreamObj subscribedStreamObj, Response response, String playerUrl, String serverLabelMsg);

    void onMediaAccessDenied(String code, StreamObj subscribedStreamObj, Response response, String playerUrl, String serverLabelMsg);

    void onMediaVPNBlocked(String code, StreamObj subscribedStreamObj, Response response, String playerUrl, String serverLabelMsg);

    void onConcurrencyLimitViolated(String code, StreamObj subscribedStreamObj, Response response, String playerUrl, String serverLabelMsg);

    /**
     * Unlike the other block callbacks, this one carries no server label message.
     */
    void onConcurrencyGEOBlocked(String code, StreamObj subscribedStreamObj, Response response, String playerUrl);
}
