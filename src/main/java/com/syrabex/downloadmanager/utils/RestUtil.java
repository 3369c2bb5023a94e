package com.syrabex.downloadmanager.utils;

import com.syrabex.downloadmanager.drm.WidevineLicenseRequest;
import com.syrabex.downloadmanager.drm.WidevineLicenseResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Licence requests of offline downloads: the Widevine challenge is posted as JSON to the licence
 * address and the licence comes back in the JSON answer. The call is synchronous, since the DRM
 * session waits for it on its own thread.
 */
public class RestUtil {
    private static final int TIMEOUT_MS = 15000;

    interface LicenseService {
        @POST
        Call<WidevineLicenseResponse> wideVineModular(@Body WidevineLicenseRequest request, @Url String url);
    }

    private final LicenseService licenseService;

    public RestUtil() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS).build();
        // Requests pass absolute URLs, so this base URL is only a placeholder.
        licenseService = new Retrofit.Builder()
                .baseUrl("https://localhost/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(LicenseService.class);
    }

    /**
     * Returns the licence answer, or null when the request fails or the server refuses it.
     */
    public WidevineLicenseResponse doWideVineModular(WidevineLicenseRequest widevineLicenseRequest, String url) {
        try {
            retrofit2.Response<WidevineLicenseResponse> response =
                    licenseService.wideVineModular(widevineLicenseRequest, url).execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
