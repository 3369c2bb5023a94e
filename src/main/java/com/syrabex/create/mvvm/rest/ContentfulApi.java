package com.syrabex.create.mvvm.rest;

import android.content.Context;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The client of the content service that holds the app's configuration: every entry of the app
 * (configuration, features, menus, pages, themes, texts, languages) with its linked assets, in one
 * language. Its address is the app's configuration host (ConfigData).
 */
public class ContentfulApi extends BaseApi {

    private static ContentfulApi sInstance;

    private final String baseUrl;
    private final Service service;

    private ContentfulApi(Context context, String baseUrl) {
        super(context);
        this.baseUrl = baseUrl;
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(contentfulOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(Service.class);
    }

    public static synchronized ContentfulApi getInstance(Context context) {
        String baseUrl = CreateApp.getsInstance().getAppConfig().getConfig().getBaseUrl();
        if (sInstance == null || !sInstance.baseUrl.equals(baseUrl)) {
            sInstance = new ContentfulApi(context.getApplicationContext(), baseUrl);
        }
        return sInstance;
    }

    /**
     * Fetches the app's configuration in the given language (a locale code such as "en-US"; the
     * service picks its default for an unknown one).
     */
    public void fetchAppData(Callback<ContentfulData> callback, String language) {
        service.appData(ContentfulData.CONTENTFUL_PROJECT_ID, language).enqueue(callback);
    }

    interface Service {
        @GET("contentful/entries")
        Call<ContentfulData> appData(@Query("appId") String appId, @Query("locale") String locale);
    }
}
