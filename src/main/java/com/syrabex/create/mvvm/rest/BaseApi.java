/*
 * Builds the Gson instance and OkHttp clients used for REST calls, and keeps the access and
 * profile tokens in static fields filled from PreferencesHelper on demand. The constructor
 * configures Gson, creates a disk cache and three clients: two without the token header that share
 * the cache, one of them with 30-second timeouts, and an uncached one that adds the session token.
 * Each client checks certificate transparency and retries with a doubling backoff. Because gson
 * and the tokens are static, each new instance replaces gson and all instances see the same
 * tokens.
 */
package com.syrabex.create.mvvm.rest;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.babylon.certificatetransparency.CTInterceptorBuilder;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.utils.L;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class BaseApi {

    /**
     * The session token goes under the first header name, and fresh random UUIDs go under the
     * other two on each attempt.
     */
    private static final String HEADER_ACCESS_TOKEN = "dgsession";
    private static final String SESSION_ID = "session_id";
    private static final String DG_SESSION_ID = "dg_sid";
    OkHttpClient okHttpClient;
    OkHttpClient authOkHttpClient;
    OkHttpClient contentfulOkHttpClient;
    protected static Gson gson;
    private static boolean response;
    /**
     * authInterceptor reads this field directly on every attempt, so the token header is left off
     * while it is null, even if preferences hold a token.
     */
    protected static String accessToken;
    protected static String profileToken;
    /**
     * The logger callback ignores the lines it receives, so the BODY level set in the constructor
     * produces no log output.
     */
    private HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor(s -> {
            });


    BaseApi(Context context) {
        // Fields marked transient, static or final are skipped both when serializing and when
        // parsing, and dates use a pattern ending in a numeric zone offset.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .excludeFieldsWithModifiers(Modifier.TRANSIENT,
                        Modifier.STATIC,
                        Modifier.FINAL)
                .create();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        File cacheDirectory = new File(context.getCacheDir(), "okhttpCache");
        // 50 * 1024 * 1024 = 52,428,800 bytes, shared by the two clients that use this cache.
        Cache cache = new Cache(cacheDirectory, 50 * 1024 * 1024);
        // Field initializers run before this body, so both interceptor fields below are already
        // set when the clients are built.
        initOkHttpClient(cache);
    }


    public static void setAccessToken(String accessToken) {
        BaseApi.accessToken = accessToken;
    }

    public static void setProfileToken(String profileToken) {
        BaseApi.profileToken = profileToken;
    }

    public static String getAccessToken() {
        if (accessToken == null) {
            // If preferences yield null, the field stays null and the next call reads preferences
            // again.
            accessToken = new PreferencesHelper().loadAccessToken();
            L.e("accessToken", "accessToken loaded");
        }
        return accessToken;
    }

    public static String getProfileToken() {
        if (profileToken == null) {
            profileToken = new PreferencesHelper().loadProfileToken();
            L.e("accessToken", "profileToken loaded");
        }
        return profileToken;
    }

    /**
     * Unlike the getters above, reads preferences on every call and ignores the static field, so
     * it can differ from a token set only through setProfileToken.
     */
    public static String getAuthProfile() {
        return "Bearer " + new PreferencesHelper().loadProfileToken();
    }

    public static String getAuthHeader() {
        return "Bearer " + new PreferencesHelper().loadAccessToken();
    }

    /**
     * Basic credentials: a fixed account identifier and the profile token joined by a colon,
     * Base64-encoded with NO_WRAP so no line break ends up in the header value.
     */
    public static String getAuthHeaderDeprecated() {
        return "Basic " + Base64.encodeToString(("http://access.auth.theplatform.com/data/Account/YOUR_ACCOUNT_ID:"
                + new PreferencesHelper().loadProfileToken()).getBytes(), Base64.NO_WRAP);
    }

    private void initOkHttpClient(Cache cache) {
        CTInterceptorBuilder cTInterceptorBuilder = new CTInterceptorBuilder();
        // Each build() call below makes a separate interceptor with this host pattern.
        cTInterceptorBuilder.includeHost("*.*");
        // Logging is added before the retry interceptor and wraps it, so it sees the request
        // without session headers and only the final response, while the CT check runs on every
        // network attempt.
        okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(cTInterceptorBuilder.build())
                .addInterceptor(loggingInterceptor)
                .addInterceptor(noTokenInterceptor)
                .cache(cache)
                .build();
        authOkHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(cTInterceptorBuilder.build())
                .addInterceptor(loggingInterceptor)
                .addInterceptor(authInterceptor)
                .build();
        // Same chain and cache as okHttpClient, with 30-second connect and read timeouts.
        contentfulOkHttpClient = new OkHttpClient.Builder().
                connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(cTInterceptorBuilder.build())
                .addInterceptor(loggingInterceptor)
                .addInterceptor(noTokenInterceptor)
                .cache(cache)
                .build();

    }

    // Retries up to three times on failures and on retryable response codes
    private Interceptor noTokenInterceptor = new Interceptor() {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Response response = null;
            // Three attempts, each with fresh session UUIDs; the backoff 600 << (i - 1) gives 600,
            // 1200, then 2400 ms, and the last wait is still taken after a third retryable code.
            for (int i = 1; i <= 3; i++) {
                try {
                    response = chain.proceed(request.newBuilder()
                            .header(SESSION_ID, UrlUtil.generateRandomUuid())
                            .header(DG_SESSION_ID, UrlUtil.generateRandomUuid())
                            .build());

                    // The retryable codes include 401 and 404; the response is closed before
                    // retrying so its resources are released.
                    if (response.code() == 401 || response.code() == 404
                            || response.code() == 408 || response.code() == 500
                            || response.code() == 502 || response.code() == 503
                            || response.code() == 504 || response.code() == 522
                            || response.code() == 524) {
                        // Errors from close are ignored, while an interrupted sleep becomes a
                        // RuntimeException that the outer catch treats like any other failure,
                        // retrying while i < 3.
                        try {
                            response.close();
                            response = null;
                            Thread.sleep(600L << (i - 1));
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        } catch (Exception e) {
                        }
                        continue;
                    }
                    break;
                } catch (Exception e) {
                    // A cancelled call is rethrown at once; other errors sleep and retry on
                    // attempts one and two and are rethrown on the third.
                    if ("Canceled".equalsIgnoreCase(e.getMessage())) {
                        throw e;
                    } else if (i < 3) {
                        try {
                            Thread.sleep(600L << (i - 1));
                        } catch (InterruptedException ex) {
                            throw new RuntimeException(ex);
                        }
                        continue;
                    }
                    throw e;
                }
            }
            // When the third attempt ended with a retryable code, a fourth request is sent and its
            // response returned whatever its code.
            if (response == null) {
                return chain
                        .proceed(request.newBuilder()
                                .header(SESSION_ID, UrlUtil.generateRandomUuid())
                                .header(DG_SESSION_ID, UrlUtil.generateRandomUuid())
                                .build());
            }
            return response;
        }
    };

    // Same retry policy, adding the session token header when one is set
    private Interceptor authInterceptor = new Interceptor() {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Response response = null;
            for (int i = 1; i <= 3; i++) {
                try {
                    // Releases a response still held from an attempt whose close below threw.
                    if (response != null) {
                        try {
                            response.close();
                            response = null;
                        } catch (Exception e) {
                        }
                    }
                    // The token is re-read on each attempt; with no token, the request goes out
                    // unchanged, without session UUIDs either.
                    if (accessToken == null) {
                        response = chain
                                .proceed(request);
                    } else {
                        response = chain
                                .proceed(request.newBuilder()
                                        .header(HEADER_ACCESS_TOKEN, accessToken)
                                        .header(SESSION_ID, UrlUtil.generateRandomUuid())
                                        .header(DG_SESSION_ID, UrlUtil.generateRandomUuid())
                                .build());
                    }
                    // Same codes; here an exception from close goes to the outer catch and counts
                    // as a failed attempt.
                    if (response.code() == 401 || response.code() == 404
                            || response.code() == 408 || response.code() == 500
                            || response.code() == 502 || response.code() == 503
                            || response.code() == 504 || response.code() == 522
                            || response.code() == 524) {
                        try {
                            response.close();
                            response = null;
                            Thread.sleep(600L << (i - 1));
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        continue;
                    }
                    break;
                } catch (Exception e) {
                    if ("Canceled".equalsIgnoreCase(e.getMessage())) {
                        throw e;
                    } else if (i < 3) {
                        try {
                            Thread.sleep(600L << (i - 1));
                        } catch (InterruptedException ex) {
                            throw new RuntimeException(ex);
                        }
                        continue;
                    }
                    throw e;
                }
            }
            // After a third retryable code, one last request is built the same way and returned
            // whatever its code.
            if (response == null) {
                if (accessToken == null) {
                    response = chain
                            .proceed(request);
                } else {
                    response = chain
                            .proceed(request.newBuilder()
                            .header(HEADER_ACCESS_TOKEN, accessToken)
                            .header(SESSION_ID, UrlUtil.generateRandomUuid())
                            .header(DG_SESSION_ID, UrlUtil.generateRandomUuid())
                            .build());
                }
            }
            return response;
        }
    };
}
