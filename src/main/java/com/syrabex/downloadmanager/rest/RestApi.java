/*
 * Provides one lazily created Retrofit client for fetching thumbnail metadata. The private
 * constructor builds an OkHttp client with a certificate-transparency interceptor and 15-second
 * timeouts. It also builds a Gson that skips final, transient and static fields, and stores the
 * generated PreviewImages service in a static field. getThumbImages then enqueues an asynchronous
 * request to an absolute URL and hands the parsed ThumbImages to the callback.
 */
package com.syrabex.downloadmanager.rest;

import com.babylon.certificatetransparency.CTInterceptorBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class RestApi {
    /**
     * Used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_MS = 15000;
    private static RestApi sRestApi;
    private static PreviewImages imagesService;

    private RestApi() {
        CTInterceptorBuilder ctInterceptorBuilder = new CTInterceptorBuilder();
        // This wildcard host pattern selects which hosts the certificate-transparency interceptor
        // checks.
        ctInterceptorBuilder.includeHost("*.*");
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(ctInterceptorBuilder.build())
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS).build();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .create();
        // Requests pass absolute URLs, so this base URL is only a placeholder
        String baseUrl = "https://www.google.com";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        imagesService = retrofit.create(PreviewImages.class);
    }

    /**
     * Creates the instance on the first call; later calls return that same instance.
     */
    public static RestApi getInstance() {
        if (sRestApi == null) {
            sRestApi = new RestApi();
        }
        return sRestApi;
    }

    public interface PreviewImages {
        @GET
        Call<ThumbImages> getThumbImages(@Url String url);
    }

    /**
     * Returns at once; enqueue delivers the response or the failure to the callback
     * asynchronously.
     */
    public void getThumbImages(String url, final Callback<ThumbImages> callback) {
        imagesService.getThumbImages(url).enqueue(callback);
    }
}
