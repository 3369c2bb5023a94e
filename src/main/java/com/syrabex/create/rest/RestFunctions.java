/*
 * Builds the app's HTTP clients, Retrofit instances and service proxies as static state, and wraps
 * the services in callback-style request methods. init must run once before anything else. It
 * normalises the base URL, builds three OkHttp clients that share a header-adding interceptor
 * (plain, caching, and one that also retries on a token 401), and binds each service interface to
 * a Retrofit instance that parses JSON with Gson or XML for streams. Instance methods fill
 * defaults such as the language code, rewrite URLs or queries, and enqueue calls; loadStream turns
 * a media's SMIL descriptor into a Stream with optional DRM data, and doWideVineModular makes a
 * blocking license request. The access token sits in one static field read by the interceptors,
 * the stream and DRM URLs, and setAccessToken.
 */
package com.syrabex.create.rest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.babylon.certificatetransparency.CTInterceptorBuilder;
import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.helpers.NetworkHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.helpers.localize.callbacks.PageLocalizerCallback;
import com.syrabex.create.models.MenuConfig;
import com.syrabex.create.mvvm.rest.BaseApi;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.player.drm.WidevineLicenseRequest;
import com.syrabex.create.player.drm.WidevineLicenseResponse;
import com.syrabex.create.rest.interfaces.SmilLoader;
import com.syrabex.create.rest.models.DRM;
import com.syrabex.create.rest.models.Elements;
import com.syrabex.create.rest.models.Hotspot;
import com.syrabex.create.rest.models.Media;
import com.syrabex.create.rest.models.Stream;
import com.syrabex.create.rest.models.stream.StreamObj;
import com.syrabex.create.rest.models.stream.ThumbImages;
import com.syrabex.create.rest.models2.AvatarResponse;
import com.syrabex.create.rest.models2.CurrentTime;
import com.syrabex.create.rest.models2.Filter;
import com.syrabex.create.rest.models2.NextPreviousResponse;
import com.syrabex.create.rest.models2.Search;
import com.syrabex.create.rest.models2.ViewStatRequest;
import com.syrabex.create.utils.DataUtils;
import com.syrabex.create.utils.L;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every service, client and token is static, so instances only forward to what init built.
 */
public final class RestFunctions {
    /**
     * Header name for the per-request value from UrlUtil.generateRandomUuid, sent next to the
     * token header.
     */
    private static final String SESSION_ID = "session_id";
    /**
     * Used for both connect and read timeouts of every client built in init: 15 * 1000 = 15000 ms.
     */
    private static final int TIMEOUT_MS = 15 * 1000;
    /**
     * Header name that carries the access token on each request made while the static token is
     * non-null.
     */
    private static final String HEADER_ACCESS_TOKEN = "DGSESSION";
    private static boolean response;

    private static String baseUrl;
    /**
     * Shared by both interceptors, loadStream and the DRM URL; while it is null, requests go out
     * without the token and session headers. It is set by setAccessToken or loaded lazily by
     * getAccessToken.
     */
    private static String accessToken;
    private static final String URL_AVATAR = "http://avatar.example/";

    /**
     * Built in init and shared by the JSON converters and by AutologinInterceptor's parsing of 401
     * bodies.
     */
    private static Gson gson;

    /**
     * Each instance pairs a base URL, a converter and one of the clients from init; all stay null
     * until init runs.
     */
    private static Retrofit retrofit, streamRetrofit, cachingRetrofit, retrofitPreviewImage,
            brainTreeRetrofit, avatarRetrofit, retrofitInvoice,authedRetrofit;
    /**
     * Gson converter taken from the plain retrofit instance and used only by
     * convertToErrorResponse.
     */
    private static Converter<ResponseBody, ErrorResponse> errorBodyConverter;
    private static StreamService streamService;
    private static PreviewImages imagesService;
    private static Filters filtersService;
    private static Pages pagesService;
    private static Hotspots hotspotsService;
    private static MediaDetail mediaService;
    private static MenuConfigService menuConfigService;
    private static AutoSuggest autoSuggestService;
    private static MaxSearch maxSearchService;
    private static TimeService timeService;
    private static HealthService healthService;
    private static SearchListingService searchListingService;
    private static StatisticsService statisticsService;
    private static AvatarService avatarService;
    private static TicketServiceD2C ticketServiceD2C;

    /**
     * Client with a disk cache, kept as a field while the other two clients are locals of init.
     */
    private static OkHttpClient cachingClient;

    /**
     * Must run before any other member, because every service field is assigned here; calling it
     * again rebuilds all clients and services against the new base URL.
     */
    public static void init(Context context, String rawBaseUrl) {
        RestFunctions.baseUrl = RestFunctions.getBaseUrl(rawBaseUrl);
        // Set to BODY level, but the lambda handed to it ignores every message it receives.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> {
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Reads the static field directly rather than getAccessToken, so a token held only in
        // preferences is not sent until getAccessToken or setAccessToken fills the field.
        final Interceptor addUniqueSessionToken = chain -> {
            Request original = chain.request();
            if (accessToken == null) {
                return chain.proceed(original);
            }
            Request request = original.newBuilder()
                    .header(HEADER_ACCESS_TOKEN, accessToken)
                    .header(SESSION_ID, UrlUtil.generateRandomUuid())
                    .build();
            return chain.proceed(request);
        };

        // Registered as a network interceptor on all three clients, so the
        // certificate-transparency check runs on real connections and not on responses served from
        // cache; the "*.*" pattern selects the hosts it covers.
        CTInterceptorBuilder builder = new CTInterceptorBuilder();
        builder.includeHost("*.*");

        // OkHttpClient for autologin calls
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(builder.build())
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(addUniqueSessionToken)
                .addInterceptor(interceptor)
                .addInterceptor(new AutologinInterceptor())
                .build();

        // Same as the autologin client without the 401 retry; it backs the plain, stream and
        // avatar Retrofit instances.
        OkHttpClient simpleClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(builder.build())
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(addUniqueSessionToken)
                .addInterceptor(interceptor)
                .build();

        // Application interceptors run in the order they are added, so the Cache-Control header is
        // set before the token headers and the logger.
        cachingClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(builder.build())
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .cache(new Cache(context.getApplicationContext().getCacheDir(), 30 * 1024 * 1024))
                .addInterceptor(chain -> {
                    // A request-side max-age of 600 lets OkHttp answer from the cache (30 * 1024 *
                    // 1024 = 31457280 bytes in the app cache dir) with a stored response up to ten
                    // minutes old instead of going to the network.
                    Request request = chain.request().newBuilder()
                            .header("Cache-CONTROL", "public, max-age=600")
                            .build();
                    return chain.proceed(request);
                })
                .addInterceptor(addUniqueSessionToken)
                .addInterceptor(interceptor)
                .build();

        // Fields declared final, transient or static are skipped when both reading and writing;
        // dates use a pattern ending in a numeric zone offset such as +0100.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .create();

        // Fixed host independent of baseUrl; because it uses the caching client, preview images
        // and thumbnail sheets are cached too.
        retrofitPreviewImage = new Retrofit.Builder()
                .baseUrl("http://i.imgur.com/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(cachingClient)
                .build();

        // Backs the content services whose answers may come from cache for up to ten minutes.
        cachingRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(cachingClient)
                .build();

        // Fixed avatar host on the plain client, with no cache.
        avatarRetrofit = new Retrofit.Builder()
                .baseUrl(URL_AVATAR)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(simpleClient)
                .build();

        // Stream responses are XML, parsed non-strictly.
        streamRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(new Persister(new AnnotationStrategy())))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(simpleClient)
                .build();

        // Plain JSON instance for the menu, time, health and search-listing services, and the
        // source of errorBodyConverter.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(simpleClient)
                .build();

        // The only instance on the client with AutologinInterceptor, so only TicketServiceD2C
        // calls get the token retry on 401.
        authedRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        brainTreeRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(cachingClient)
                .build();

        // Passing no annotations asks Retrofit for the converter registered on this instance, here
        // the Gson one.
        errorBodyConverter = retrofit.responseBodyConverter(ErrorResponse.class, new Annotation[0]);

        // The instance a service is bound to decides its base URL, parser and caching; moving a
        // service to another instance changes all three.
        streamService = streamRetrofit.create(StreamService.class);
        imagesService = retrofitPreviewImage.create(PreviewImages.class);
        pagesService = cachingRetrofit.create(Pages.class);
        filtersService = cachingRetrofit.create(Filters.class);
        hotspotsService = cachingRetrofit.create(Hotspots.class);
        mediaService = cachingRetrofit.create(MediaDetail.class);
        menuConfigService = retrofit.create(MenuConfigService.class);
        autoSuggestService = cachingRetrofit.create(AutoSuggest.class);
        maxSearchService = cachingRetrofit.create(MaxSearch.class);
        timeService = retrofit.create(TimeService.class);
        healthService = retrofit.create(HealthService.class);
        searchListingService = retrofit.create(SearchListingService.class);
        statisticsService = cachingRetrofit.create(StatisticsService.class);
        avatarService = avatarRetrofit.create(AvatarService.class);

        ticketServiceD2C = authedRetrofit.create(TicketServiceD2C.class);
    }

    /**
     * Holds no state of its own; every method uses the static services, so init must already have
     * run.
     */
    public RestFunctions() {
    }

    /**
     * Runs synchronously on the calling thread, so it must not be called from the Android main
     * thread. It returns the parsed body, or null when the call throws IOException or Retrofit
     * leaves the body null for a non-2xx response.
     */
    public WidevineLicenseResponse doWideVineModular(WidevineLicenseRequest widevineLicenseRequest, String url){
        // Logged-in users authorise with the profile token and others with the general access
        // token; both are read from BaseApi, not from this class's field.
        String access_token=CreateApp.isLoggedIn()?BaseApi.getProfileToken():BaseApi.getAccessToken();
        // Builds an HTTP Basic value from "<account URI>:<token>"; NO_WRAP stops Base64 from
        // inserting line breaks that would break the header, and getBytes uses the platform
        // default charset.
        String accessToken= "Basic "+Base64.encodeToString(("http://access.auth.theplatform.com/data/Account/YOUR_ACCOUNT_ID:"+access_token).getBytes(), Base64.NO_WRAP);
        // The license URL is passed whole through @Url, so the request does not depend on baseUrl.
        Call<WidevineLicenseResponse> response = ticketServiceD2C.wideVineModular(accessToken,widevineLicenseRequest,url);
        retrofit2.Response<WidevineLicenseResponse> responsesync = null;
        try {
            responsesync = response.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (responsesync != null) {
            return responsesync.body();
        }
        return null;
    }

    public static String getBaseUrl(String rawBaseUrl) {

        if (rawBaseUrl.endsWith("/")) {
            return rawBaseUrl;
        } else {
            return rawBaseUrl + "/";
        }
    }

    /**
     * Updates both this class's field, read by the interceptors and stream URLs, and BaseApi's
     * copy; passing null stops the token headers until a later getAccessToken reloads the token
     * from preferences.
     */
    public static void setAccessToken(String token) {
        RestFunctions.accessToken = token;
        BaseApi.setAccessToken(token);
    }

    /**
     * Stored only in BaseApi, where doWideVineModular reads it for logged-in users.
     */
    public static void setProfileToken(String token) {
        BaseApi.setProfileToken(token);
    }

    /**
     * Loads from preferences only when the field is null and keeps the result, and still returns
     * null when nothing is stored. The log records only whether a token exists, not its value.
     */
    public static String getAccessToken() {
        if (accessToken == null) {
            accessToken = new PreferencesHelper().loadAccessToken();
        }
        L.e("accessTokenRestFunction", "accessToken present :" + (accessToken != null));
        return accessToken;
    }

    /**
     * Needs init first; returns null when the body cannot be converted, so callers must handle a
     * null result.
     */
    public static ErrorResponse convertToErrorResponse(ResponseBody errorBody) {
        try {
            return errorBodyConverter.convert(errorBody);
        } catch (IOException ignored) {

        }
        return null;
    }

    private static String getLanguageCode() {
        return LanguageHelper.getLanguageCode();
    }

    /**
     * Only the autologin client uses this. It notes the token before sending; on a 401 whose JSON
     * message mentions "token", it retries once with the current token if another thread has
     * replaced it in the meantime.
     */
    private static class AutologinInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // This local shadows the static field and holds the token the request went out with,
            // compared later to detect a refresh.
            String accessToken = getAccessToken();
            Request request = chain.request();
            if (request.headers() == null) {
                Request newRequest = request.newBuilder()
                        .header(HEADER_ACCESS_TOKEN, RestFunctions.accessToken)
                        .header(SESSION_ID, UrlUtil.generateRandomUuid())
                        .build();
                return chain.proceed(newRequest);
            }
            Response response = chain.proceed(request);
            boolean isUnauthorised = response.code() == 401;
            // Only 401 responses that have a body are inspected; every other response is returned
            // untouched.
            if (isUnauthorised && response.body() != null) {
                com.syrabex.create.rest.models2.ErrorResponse errorResponse;
                try {
                    BufferedSource source = response.body().source();
                    // Asking for Long.MAX_VALUE bytes makes okio read the whole body into its
                    // buffer.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.getBuffer();
                    // Reading from a clone leaves the buffered bytes in place, so whoever consumes
                    // the returned response still sees the full body.
                    Buffer clone = buffer.clone();
                    String body = clone.readString(StandardCharsets.UTF_8);
                    // Parsed into the models2 error type with this class's Gson, not into the
                    // ErrorResponse used by convertToErrorResponse.
                    errorResponse = gson.fromJson(body, com.syrabex.create.rest.models2.ErrorResponse.class);
                } catch (Throwable t) {
                    // Any read or parse failure, including malformed JSON, returns the original
                    // 401 unchanged.
                    return response;
                }
                // Only a message containing the lowercase substring "token" leads to the refresh
                // check; a null result or null message returns the 401.
                if (errorResponse != null && errorResponse.getMessage() != null && errorResponse.getMessage().contains("token")) {
                    // Locks on this interceptor instance, which all calls through the autologin
                    // client share, so concurrent 401s check the token one at a time.
                    synchronized (this) {
                        String currentToken = getAccessToken();
                        // If the token is still the one the request was sent with, no newer one
                        // exists and the method returns the 401. A different non-null token causes
                        // one retry below, and that retry's response is returned without further
                        // 401 handling.
                        if (currentToken != null && currentToken.equals(accessToken)) {
                            new PreferencesHelper();
                        } else if (getAccessToken() != null) {
                            // The token changed meanwhile, so retry with the current one.
                            return chain.proceed(request.newBuilder()
                                    .header(HEADER_ACCESS_TOKEN, RestFunctions.getAccessToken())
                                    .header(SESSION_ID, UrlUtil.generateRandomUuid())
                                    .build());
                        }
                    }
                }
            }
            return response;
        }
    }

    /**
     * The caller's callback is wrapped in PageLocalizerCallback, and the call goes through the
     * caching client.
     */
    public void getPage(String relativeUrl, final Callback<Page> callback) {
        pagesService.getPage(relativeUrl).enqueue(new PageLocalizerCallback(callback));
    }

    /**
     * path fills the single {filename} segment at the root of the image host.
     */
    public void getPreviewImage(String path, final Callback<ResponseBody> callback) {
        imagesService.getImage(path).enqueue(callback);
    }

    /**
     * Sends Connection: close with the request; an absolute url replaces the image host.
     */
    public void getThumbImages(String url, final Callback<ThumbImages> callback) {
        imagesService.getThumbImages("close", url).enqueue(callback);
    }

    public void getFilterPage(String relativeUrl, Integer pageSize, Integer pageNumber, String languageCode, Callback<Filter> callback) {
        // A null language falls back to LanguageHelper's current code, so the app's language is
        // still sent.
        languageCode = languageCode == null ? getLanguageCode() : languageCode;
        if (relativeUrl.contains("?byTags=")) {
            String[] url_arr = relativeUrl.split("byTags");
            if (url_arr.length > 1) {
                // replace strips every "?" and "=" in each piece, not only the first.
                relativeUrl = url_arr[0].replace("?", "");
                String param = url_arr[1].replace("=", "");
                filtersService.getFilter(relativeUrl, pageNumber, pageSize, languageCode, param).enqueue(callback);
                return;
            }
        }

        // Retrofit leaves a null pageNumber or pageSize out of the query.
        filtersService.getFilter(relativeUrl, pageNumber, pageSize, languageCode).enqueue(callback);

    }

    /**
     * Tags embedded in relativeUrl override the byTags argument; when the resulting tag string is
     * null or empty, the overload without byTags is used, so no empty parameter is sent.
     */
    public void getFilterPageWithTags(String relativeUrl, Integer pageSize, Integer pageNumber, String languageCode, String byTags, Callback<Filter> callback) {
        languageCode = languageCode == null ? getLanguageCode() : languageCode;
        if (relativeUrl.contains("?byTags=")) {
            String[] url_arr = relativeUrl.split("byTags");
            if (url_arr.length > 1) {
                relativeUrl = url_arr[0].replace("?", "");
                byTags = url_arr[1].replace("=", "");
            }
        }
        if (TextUtils.isEmpty(byTags)) {
            filtersService.getFilter(relativeUrl, pageNumber, pageSize, languageCode).enqueue(callback);
        } else {
            filtersService.getFilter(relativeUrl, pageNumber, pageSize, languageCode, byTags).enqueue(callback);
        }
    }

    /**
     * pageNumber is sent as offset and pageSize as limit, and each filter entry becomes another
     * query parameter.
     */
    public void getHotspotsPage(Map<String, String> filter, Integer pageSize, Integer pageNumber, Callback<Elements> callback) {
        // Tablets add platform=web; phones send no platform parameter.
        if (CreateApp.getsInstance().isTablet()) {
            hotspotsService.getHotspots(filter, pageNumber, pageSize, "web").enqueue(callback);
        } else {
            hotspotsService.getHotspots(filter, pageNumber, pageSize).enqueue(callback);
        }
    }

    public void getHotspot(String hotspotId, Callback<Hotspot> callback) {
        hotspotsService.getHotspot(hotspotId).enqueue(callback);
    }

    /**
     * Passes a null language, which the three-argument overload replaces with the app's language.
     */
    public void getMediaDetail(String mediaId, Callback<Asset> callback) {
        getMediaDetail(mediaId, null, callback);
    }

    /**
     * Returns Retrofit's RxJava Observable, which sends nothing until it is subscribed.
     */
    public Observable<Asset> getAssetDetail(String mediaId, String languageCode) {

        languageCode = languageCode == null ? getLanguageCode() : languageCode;
        return mediaService.getAssetDetails(mediaId, languageCode);
    }

    public void getMediaDetail(String mediaId, String languageCode, Callback<Asset> callback) {
        languageCode = languageCode == null ? getLanguageCode() : languageCode;
        mediaService.getDetail(mediaId, languageCode).enqueue(callback);
    }

    public void loadStream(Media oldMediaDetails, SmilLoader smilLoader) {
        loadStream(oldMediaDetails, false, smilLoader);
    }

    /**
     * Resolves the media's SMIL URL into a Stream and reports back through smilLoader; when the
     * URL is null, no request is made and smilLoader is never called.
     */
    public void loadStream(final Media media, boolean isCast, SmilLoader smilLoader) {
        String smilUrl = media.getSmilUrl();


        // Parameters are added with "&", so the URL is expected to carry a query already:
        // "...?format=SMIL" becomes "...?format=SMIL&auth=T", and for casting
        // "&formats=MPEG-DASH,M3U+none,ISM,MPEG4" follows after that.
        if (smilUrl != null && accessToken != null) {
            smilUrl += "&auth=" + accessToken;
        }

        if (smilUrl != null && isCast) {
            smilUrl += "&formats=MPEG-DASH,M3U+none,ISM,MPEG4";
        }

        Log.e("loadStream", "mOldMediaDetails: " + media.getSmilUrl());
        // The stream service uses the client without the autologin retry, so a 401 reaches
        // onResponse with a null body.
        if (smilUrl != null) {
            streamService.getStreams(smilUrl).enqueue(new Callback<StreamObj>() {
                @Override
                public void onResponse(Call<StreamObj> call, retrofit2.Response<StreamObj> response) {
                    StreamObj streamObj = response.body();
                    if (streamObj != null) {
                        String videoUrl = streamObj.getVideoUrl();
                        String releasePid = streamObj.getReleasePid();
                        // The media type is derived from the video URL alone, through DataUtils.
                        String mediaType = DataUtils.getUrlMediaType(videoUrl);

                        Stream stream = new Stream(releasePid, videoUrl, mediaType);
                        // DRM data is attached only when both a release pid and a security value
                        // are present; the license URL embeds the static access token as it stands
                        // when the response arrives.
                        if (releasePid != null && streamObj.getSecurity() != null) {
                            String drmUrl = "https://widevine.entitlement.theplatform.eu/wv/web/ModularDrm?schema=1.0&form=json&token=" + accessToken + "&account=http://access.auth.theplatform.com/data/Account/YOUR_DRM_ACCOUNT_ID&releasePid=" + releasePid;
                            DRM drm = new DRM(streamObj.getSecurity(), releasePid, drmUrl);
                            stream.setDrm(drm);
                        }
                        media.setStream(stream);
                        // Set only on this branch, so a null body leaves the earlier response code
                        // on media.
                        media.setResponseCode(streamObj.getResponseCode());
                        try {
                            // A missing link anywhere in the body, seq, par, imagestream chain
                            // throws NullPointerException, which is logged and leaves the
                            // thumbnails URL unchanged.
                            String thumbnailsurl = streamObj.getBody().getSeq().getPar().getImagestream().getSrc();
                            media.setThumbnailsUrl(thumbnailsurl);
                        } catch (NullPointerException e) {
                            Log.e("loadStream", "npe: " + e);
                        }
                    } else {
                        // A null body, which includes every non-2xx response, replaces the media's
                        // stream with one built from an empty string.
                        media.setStream(new Stream(""));
                        Log.e("loadStream", "success but, null body.");
                    }

                    // Called whether or not the body was null, with media already updated in
                    // place.
                    if (smilLoader != null) {
                        smilLoader.onMediaResponse(media);
                    }
                }


                @Override
                public void onFailure(Call<StreamObj> call, Throwable t) {
                    // On a network or parse failure, media keeps whatever stream it had and the
                    // loader is still notified.
                    Log.e("getStreams", "failure: " + t);
                    if (smilLoader != null) {
                        smilLoader.onMediaResponse(media);
                    }
                }
            });
        }
    }

    /**
     * Uses the media/{type}/{id} path with type fixed to "videos"; the next method sends "series".
     */
    @Deprecated
    public void getVideoDetailsOld(String videoId, Callback<Media> callback) {
        mediaService.getDetailsOld("videos", videoId).enqueue(callback);
    }

    @Deprecated
    public void getSeriesDetailsOld(String videoId, Callback<Media> callback) {
        mediaService.getDetailsOld("series", videoId).enqueue(callback);
    }


    /**
     * value becomes a wildcard pattern via getFormattedQuery, and groupName is sent as the
     * language parameter.
     */
    public void getAutoSuggest(String value, String groupName, String searchField, Integer searchSize, Callback<Search> callback) {
        autoSuggestService.autoSuggestService(getFormattedQuery(value), groupName, searchField, searchSize).enqueue(callback);
    }

    public void getMaxSearch(String value, String groupName, Integer searchSize, Callback<Search> callback) {
        maxSearchService.getMaxSearch(getFormattedQuery(value), groupName, searchSize).enqueue(callback);
    }

    /**
     * Removes every character except ASCII letters, digits and space, then wraps the result in
     * asterisks: "Tom's-Show!" becomes "*TomsShow*" and "é" becomes "**". Null stays null, so
     * Retrofit drops the query parameter.
     */
    private static String getFormattedQuery(String value) {
        if (value == null) {
            return null;
        }
        value = "*" + value.replaceAll("[^A-Za-z0-9 ]", "") + "*";
        return value;
    }


    /**
     * Bound to the plain client without cache, so each call reaches the server.
     */
    @Deprecated
    public void getMenuConfig(String menuRequestUrl, Callback<MenuConfig> callback) {
        menuConfigService.getMenuConfig(menuRequestUrl).enqueue(callback);
    }

    @Deprecated
    public void getCurrentTime(Callback<CurrentTime> callback) {
        timeService.getCurrentTime().enqueue(callback);
    }

    /**
     * Only HTTP 200 counts as reachable; any other code, including other 2xx codes, and any
     * failure call onFailed. A null listener still sends the request.
     */
    public void checkApiHealth(final NetworkHelper.PingResponseListener pingResponseListener) {
        healthService.checkHealth().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (pingResponseListener != null) {
                    if (response.code() == 200) {
                        pingResponseListener.onReachable();
                    } else {
                        pingResponseListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (pingResponseListener != null) {
                    pingResponseListener.onFailed();
                }
            }
        });
    }

    /**
     * The query goes through getFormattedQuery like the other search calls; a null page or size is
     * left out of the URL.
     */
    public void getSearchListing(String query, String groupName, String profileName, Integer page, Integer size, Callback<Filter> callback) {
        searchListingService.getSearchListing(getFormattedQuery(query), groupName, profileName, page, size).enqueue(callback);
    }
    // Interfaces
    // ---------------------------------------------------------------------------------------------

    public interface StreamService {
        @GET
        Call<StreamObj> getStreams(@Url String url);
    }

    /**
     * Bound to authedRetrofit, the only service that gets the 401 token retry.
     */
    public interface TicketServiceD2C {

        /**
         * The Authorization value arrives complete, "Basic " prefix included.
         */
        @POST
        Call<WidevineLicenseResponse> wideVineModular(@Header("Authorization") String data, @retrofit2.http.Body WidevineLicenseRequest statsRequest,
                                                      @Url String url);
    }

    public interface PreviewImages {
        /**
         * The leading slash resolves against the root of the image host.
         */
        @GET("/{filename}")
        Call<ResponseBody> getImage(@Path("filename") String filename);

        @GET
        Call<ThumbImages> getThumbImages(@Header("Connection") String type, @Url String url);

    }

    /**
     * The slug is path-encoded, so a "?" in it is escaped rather than starting a query.
     */
    public interface Pages {
        @GET("cms/pages/{slug}")
        Call<Page> getPage(@Path("slug") String relativeUrl);
    }

    /**
     * Both overloads share the path; the second adds byTags and is picked by the filter methods
     * above.
     */
    public interface Filters {
        @GET("content/filters/{componentData}")
        Call<Filter> getFilter(@Path("componentData") String relativeUrl, @Query("page") Integer pageNumber, @Query("size") Integer pageSize, @Query("language") String languageCode);

        @GET("content/filters/{componentData}")
        Call<Filter> getFilter(@Path("componentData") String relativeUrl, @Query("page") Integer pageNumber, @Query("size") Integer pageSize, @Query("language") String languageCode, @Query("byTags") String param);
    }

    /**
     * offset and limit carry the page number and page size passed by getHotspotsPage.
     */
    public interface Hotspots {
        @GET("content/hotspots")
        Call<Elements> getHotspots(@QueryMap Map<String, String> filter, @Query("offset") Integer offset, @Query("limit") Integer limit);

        @GET("content/hotspots")
        Call<Elements> getHotspots(@QueryMap Map<String, String> filter, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("platform") String platform);

        @GET("content/hotspots/{hotspotid}")
        Call<Hotspot> getHotspot(@Path("hotspotid") String hotspotId);
    }

    /**
     * getDetail and getAssetDetails call the same URL; one returns a Call, the other an
     * Observable.
     */
    public interface MediaDetail {
        @GET("media/{type}/{id}")
        Call<Media> getDetailsOld(@Path("type") String type, @Path("id") String id);

        @GET("content/{mediaId}")
        Call<Asset> getDetail(@Path("mediaId") String mediaId, @Query("language") String languageCode);

        @GET("content/{mediaId}")
        Observable<Asset> getAssetDetails(@Path("mediaId") String mediaId, @Query("language") String languageCode);

        @GET("content/{seasonId}/items")
        Call<Filter> getSeasonItems(@Path("seasonId") String mediaId, @Query(value = "type") String videoType, @Query("page") Integer page, @Query("language") String language, @Query("size") Integer size, @Query("sort") String sort);

        @GET("content/nextPreviousEpisodes")
        Call<NextPreviousResponse> getNextEpisode(@Query("seriesId") String mediaId, @Query("episodeId") String onwerId, @Query("language") String languageCode);
    }

    /**
     * getMenuConfigRx calls the same path but returns an Observable.
     */
    public interface MenuConfigService {
        @GET("cms/menu/{slug}")
        Call<MenuConfig> getMenuConfig(@Path("slug") String menuRequestUrl);

        @GET("cms/menu/{slug}")
        Observable<MenuConfig> getMenuConfigRx(@Path("slug") String menuRequestUrl);
    }

    /**
     * groupName fills the language parameter and searchField is sent as fields.
     */
    public interface AutoSuggest {
        @GET("search")
        Call<Search> autoSuggestService(@Query("query") String value, @Query("language") String groupName, @Query("fields") String searchField, @Query("size") Integer searchSize);
    }

    /**
     * Same search endpoint as AutoSuggest, without a fields parameter.
     */
    public interface MaxSearch {
        @GET("search")
        Call<Search> getMaxSearch(@Query("query") String value, @Query("language") String groupName, @Query("size") Integer searchSize);
    }

    public interface TimeService {
        @GET("time")
        Call<CurrentTime> getCurrentTime();

        @GET("time")
        Observable<CurrentTime> getCurrentTimeRx();
    }

    public interface HealthService {
        @GET("health")
        Call<ResponseBody> checkHealth();
    }

    /**
     * Same search path as the suggest services, but parsed into Filter and paged with page and
     * size.
     */
    public interface SearchListingService {
        @GET("search")
        Call<Filter> getSearchListing(@Query("query") String value, @Query("language") String groupName, @Query("profile") String profileName, @Query("page") Integer page, @Query("size") Integer searchSize);
    }

    public interface StatisticsService {
        @POST("/statistics/{tenant}/statistics/view")
        Call<ResponseBody> postMediaViewStat(@Path("tenant") String tenantName, @retrofit2.http.Body ViewStatRequest statsRequest);
    }

    public interface AvatarService {
        /**
         * Sends the file as one multipart part to the fixed avatar host, with USER_KEY filling the
         * path.
         */
        @Multipart
        @POST("YOUR_AVATAR_KEY/exampleapp/{USER_KEY}/upload")
        retrofit2.Call<AvatarResponse> uploadAvatar(@Path("USER_KEY") String kEY, @Part MultipartBody.Part filePart);
    }
}
