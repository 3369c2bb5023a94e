/*
 * Client that the player's screens use for everything stream related, kept as one shared instance
 * per base URL. It holds two Retrofit clients. One uses the authOkHttpClient and the gson
 * converter for the JSON endpoints in Service. The other uses the plain okHttpClient and a
 * non-strict XML converter for the SMIL documents in SmilService. loadStream and
 * loadDownloadStream build the stream URL, fetch its SMIL, sort the document's own response code
 * into a StreamCallback event and put the resulting Stream on the MediaObj. Concurrency renew and
 * release share one parser; the remaining methods just enqueue a call with the caller's Retrofit
 * callback.
 */
package com.syrabex.create.mvvm.rest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.callbacks.ConcurrencyCallback;
import com.syrabex.create.mvvm.rest.callbacks.StreamCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.player.models.CheckAccess;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.player.ConcurrencyResponse;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.rest.models.DRM;
import com.syrabex.create.rest.models.Stream;
import com.syrabex.create.rest.models.stream.StreamObj;
import com.syrabex.create.rest.models2.NextPreviousResponse;
import com.syrabex.create.rest.models2.PlaybackProgress;
import com.syrabex.create.rest.models2.ProgressResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The player's client: it resolves a media item's stream (the SMIL document behind its media URL)
 * into a playable address with its DRM and concurrency lock, checks access to paid items, renews
 * and releases concurrency locks, and reads and saves playback progress and the episodes next to
 * one. The back end's address is the base API URL of the loaded app configuration.
 */
public class PlayerApi extends BaseApi {

    /**
     * Shared instance, replaced whenever the configured base URL changes; read and written only
     * inside the synchronized getInstance.
     */
    private static PlayerApi sInstance;

    /**
     * Base URL this instance was built for; getInstance compares it to the current one, and the
     * DRM license address is built from it.
     */
    private final String baseUrl;
    /**
     * JSON endpoints, sent through the authOkHttpClient inherited from BaseApi.
     */
    private final Service service;
    /**
     * SMIL endpoint, sent through the plain okHttpClient, whose XML is parsed non-strictly so
     * elements the model lacks do not fail the parse.
     */
    private final SmilService smilService;

    private PlayerApi(Context context, String baseUrl) {
        super(context);
        this.baseUrl = baseUrl;
        // Relative paths in Service resolve against baseUrl, which Retrofit requires to end in a
        // slash; @Url calls use the full address they are given.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(authOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        service = retrofit.create(Service.class);
        Retrofit smil = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
                .build();
        smilService = smil.create(SmilService.class);
    }

    /**
     * Synchronized so two threads cannot build two instances or read one half replaced.
     */
    public static synchronized PlayerApi getInstance(Context context) {
        ContentfulData data = CreateApp.getsInstance().getContentfulData();
        // Before the content configuration is loaded, the default ConfigData base URL is used
        // instead.
        String baseUrl = data != null ? data.getBaseUrl() : new com.syrabex.create.models.ConfigData().getBaseUrl();
        // A changed base URL, for example once the configuration has loaded, forces a new instance
        // with both Retrofit clients built for the new address.
        if (sInstance == null || !sInstance.baseUrl.equals(baseUrl)) {
            // A null context falls back to the application object.
            sInstance = new PlayerApi(context != null ? context : CreateApp.getsInstance(), baseUrl);
        }
        return sInstance;
    }

    /**
     * Resolves the stream of the media item's own media URL, in the format for the player size.
     */
    public void loadStream(PlayerSize.Mode pMode, MediaObj mediaObj, StreamCallback streamCallback) {
        // mediaObj must not be null; its own media URL is used as the stream address.
        loadDownloadStream(pMode, mediaObj, mediaObj.getMediaUrl(), streamCallback);
    }

    /**
     * Resolves the stream of the given media URL. A refused stream is reported with the reason the
     * SMIL document gives (geo block, VPN, entitlement, concurrency limit); a playable one is set
     * on the media item, with its DRM when the stream is protected.
     */
    public void loadDownloadStream(PlayerSize.Mode pMode, final MediaObj mediaObj, String mediaUrl,
                                   final StreamCallback streamCallback) {
        final String url = UrlUtil.constructStreamUrl(pMode, mediaUrl, getAccessToken(), false, mediaObj.isTrailer());
        // No stream URL could be built, so failure is reported as "404" without any request; the
        // raw response and request URL are null.
        if (url == null) {
            streamCallback.onStreamFetchFailed("404", "No media URL", null, null, mediaObj.getMediaId(), mediaUrl, null);
            return;
        }
        smilService.smil(url).enqueue(new Callback<StreamObj>() {
            @Override
            public void onResponse(@NonNull Call<StreamObj> call, @NonNull Response<StreamObj> response) {
                StreamObj streamObj = response.body();
                // A null body means an HTTP error or an XML document that could not be converted;
                // the HTTP status and message are reported.
                if (streamObj == null) {
                    streamCallback.onStreamFetchFailed(String.valueOf(response.code()), response.message(), null,
                            response.raw(), mediaObj.getMediaId(), mediaUrl, url);
                    return;
                }
                // The refusal reason lives in the SMIL document itself, so an HTTP success can
                // still carry a refusal code.
                int code = streamObj.getResponseCode();
                String codeText = String.valueOf(code);
                switch (code) {
                    case StreamObj.GEO_LOCATION_BLOCKED:
                        streamCallback.onMediaGeoBlocked(codeText, streamObj, response.raw(), url, null);
                        return;
                    case StreamObj.PLAYER_VPN_BLOCKED:
                        streamCallback.onMediaVPNBlocked(codeText, streamObj, response.raw(), url, null);
                        return;
                    case StreamObj.ENTITLEMENT_VALIDATION_ERROR:
                        streamCallback.onMediaAccessDenied(codeText, streamObj, response.raw(), url, null);
                        return;
                    case StreamObj.CONCURRENCY_LIMIT_VIOLATION:
                        streamCallback.onConcurrencyLimitViolated(codeText, streamObj, response.raw(), url, null);
                        return;
                    // Only document code 200 goes on to build a playable stream.
                    case 200:
                        break;
                    // Any unknown code is reported as failure along with the parsed document.
                    default:
                        streamCallback.onStreamFetchFailed(codeText, "Stream not available", streamObj, response.raw(),
                                mediaObj.getMediaId(), mediaUrl, url);
                        return;
                }
                String videoUrl = streamObj.getVideoUrl();
                String releasePid = streamObj.getReleasePid();
                // The release pid fills both id positions, and the media type is worked out from
                // the video URL.
                Stream stream = new Stream(releasePid, videoUrl, UrlUtil.getUrlMediaType(videoUrl), releasePid,
                        streamObj.getVideoUrls());
                if (streamObj.getSecurity() != null) {
                    // With a base URL ending in "/v1/" and pid "abc", the license address ends in
                    // "/v1/drm/license?releasePid=abc".
                    stream.setDrm(new DRM(streamObj.getSecurity(), releasePid, baseUrl + "drm/license?releasePid=" + releasePid));
                }
                // The stream is set before the callback so onStreamReady receives a media item
                // that already carries it.
                mediaObj.setStream(stream);
                // Any missing level of the body, seq, par, imagestream chain throws here and
                // leaves the thumbnail null, clearing an earlier one.
                try {
                    mediaObj.setThumbnailUrl(streamObj.getBody().getSeq().getPar().getImagestream().getSrc());
                } catch (NullPointerException e) {
                    mediaObj.setThumbnailUrl(null);
                }
                // The concurrency lock read from the document is handed on with the URL that was
                // requested.
                streamCallback.onStreamReady(mediaObj, streamObj.getConcurrency(), url, null);
            }

            @Override
            public void onFailure(@NonNull Call<StreamObj> call, @NonNull Throwable t) {
                // Network or conversion failures carry the code "0".
                streamCallback.onStreamFetchFailed("0", t.getMessage(), null, null, mediaObj.getMediaId(), mediaUrl, url);
            }
        });
    }

    public void checkAccess(String mediaUrl, String format, String mediaId, String seriesId, Callback<CheckAccess> callback) {
        service.checkAccess(mediaUrl, format, mediaId, seriesId).enqueue(callback);
    }

    /**
     * Renews the lock; the update response is passed on.
     */
    public void callConcurrencyUpdate(String url, ConcurrencyCallback callback) {
        callConcurrency(url, callback, true);
    }

    /**
     * Releases the lock; the unlock response is passed on.
     */
    public void callConcurrencyUnlock(String url, ConcurrencyCallback callback) {
        callConcurrency(url, callback, false);
    }

    /**
     * The concurrency service answers with a ConcurrencyResponse: the renewed (or released) lock,
     * or an exception naming why the lock is refused.
     */
    private void callConcurrency(final String url, final ConcurrencyCallback callback, final boolean update) {
        // A raw body is requested so that error bodies, which Retrofit does not convert, can be
        // parsed as ConcurrencyResponse too.
        service.concurrency(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                ConcurrencyResponse concurrencyResponse = null;
                try {
                    // Refusals may arrive with an HTTP error status, so the error body is parsed
                    // the same way as a success body.
                    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                    if (body != null) {
                        // Malformed JSON throws a RuntimeException, which is swallowed and leaves
                        // concurrencyResponse null.
                        concurrencyResponse = new Gson().fromJson(body.charStream(), ConcurrencyResponse.class);
                    }
                } catch (RuntimeException ignored) {
                }
                // No body, unparseable JSON or a JSON null all end here, reported as status plus
                // message, such as "500 Internal Server Error".
                if (concurrencyResponse == null) {
                    callback.onResponseFailed(response.code() + " " + response.message());
                } else if (concurrencyResponse.getException()) {
                    // Codes are matched ignoring case, and calling equalsIgnoreCase on the literal
                    // keeps a null response code from throwing.
                    if ("ConcurrencyLimitViolation".equalsIgnoreCase(concurrencyResponse.getResponseCode())) {
                        callback.onConcurrencyLimitViolated(url, response.raw());
                    } else if ("GeoLocationBlocked".equalsIgnoreCase(concurrencyResponse.getResponseCode())) {
                        callback.onConcurrencyGeoBlocked(url, response.raw());
                    } else {
                        callback.onResponseFailed(concurrencyResponse.getMessage());
                    }
                } else if (update) {
                    // Picks the part of the response that matches the call that was made.
                    callback.onResponse(concurrencyResponse.getUpdateResponse(), url);
                } else {
                    callback.onResponse(concurrencyResponse.getUnlockResponse(), url);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callback.onResponseFailed(t.getMessage());
            }
        });
    }

    /**
     * Progress is looked up by the item's media id.
     */
    public void getPlaybackProgress(MediaObj mediaObj, Callback<ProgressResponse> callback) {
        service.progress(mediaObj.getMediaId()).enqueue(callback);
    }

    public void getEpisodeProgress(String seriesUid, String seasonUid, Callback<ProgressResponse> callback) {
        service.episodeProgress(seriesUid, seasonUid).enqueue(callback);
    }

    /**
     * Saves how far the item was watched; maxResumePercent is the share after which it counts as
     * watched to the end.
     */
    public void savePlaybackProgress(MediaObj mediaObj, int maxResumePercent, Callback<Asset> callback) {
        // The body is a PlaybackProgress built from the media item; the percent goes as a query
        // parameter.
        service.saveProgress(maxResumePercent, new PlaybackProgress(mediaObj)).enqueue(callback);
    }

    /**
     * Fetches the episodes around episodeId within the series, in the given language.
     */
    public void getNextEpisode(String seriesId, String episodeId, String language, Callback<NextPreviousResponse> callback) {
        service.nextPrevious(seriesId, episodeId, language).enqueue(callback);
    }

    /**
     * Every call here goes through the authOkHttpClient with the gson converter.
     */
    interface Service {
        @GET("access")
        Call<CheckAccess> checkAccess(@Query("mediaUrl") String mediaUrl, @Query("format") String format,
                                      @Query("mediaId") String mediaId, @Query("seriesId") String seriesId);

        /**
         * Takes the full lock URL from the caller, so the base URL is not applied.
         */
        @GET
        Call<ResponseBody> concurrency(@Url String url);

        @GET("user/progress")
        Call<ProgressResponse> progress(@Query("mediaId") String mediaId);

        /**
         * Same path as progress, filtered by series and season rather than by media id.
         */
        @GET("user/progress")
        Call<ProgressResponse> episodeProgress(@Query("seriesUid") String seriesUid, @Query("seasonUid") String seasonUid);

        @POST("user/progress")
        Call<Asset> saveProgress(@Query("maxResumePercent") int maxResumePercent, @Body PlaybackProgress progress);

        @GET("content/series/{seriesId}/nextPrevious")
        Call<NextPreviousResponse> nextPrevious(@Path("seriesId") String seriesId, @Query("episodeId") String episodeId,
                                                @Query("language") String language);
    }

    /**
     * Kept apart from Service because it needs the XML converter and the plain client.
     */
    interface SmilService {
        @GET
        Call<StreamObj> smil(@Url String url);
    }
}
