/*
 * Sends favourite changes through the shared back-end client without reporting back: both requests
 * use one logging callback, so callers get no result and only problems leave a trace.
 */
package com.syrabex.create.mvvm.helpers;

import androidx.annotation.NonNull;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.rest.models2.FavouriteMediaRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds an item to, or removes it from, the user's favourites on the server. A failure is logged;
 * the local favourites list is kept by the caller.
 */
public class FavoriteHelper {
    /**
     * Used only to prefix failure messages with the item's uid; may be null.
     */
    private final MediaItem mediaItem;

    public FavoriteHelper(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void saveFavoriteList(FavouriteMediaRequest request) {
        MpxApi.getInstance(CreateApp.getsInstance()).saveFavouriteMedia(request, logging("saveFavourite"));
    }

    public void removeFavoriteList(FavouriteMediaRequest request) {
        MpxApi.getInstance(CreateApp.getsInstance()).deleteFavouriteMedia(request, logging("removeFavourite"));
    }

    /**
     * A new callback per request, labelled with action so log lines show whether a save or a
     * remove went wrong.
     */
    private Callback<ResponseBody> logging(String action) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Any status outside 200–299 is logged with the raw response; a successful reply
                // is ignored.
                if (!response.isSuccessful()) {
                    Loggly.log("apiError", Loggly.LogglyType.ERROR, response.raw(), "", action, "General", null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Reached when no HTTP response arrived; example: uid m1 and message timeout log
                // as m1: timeout.
                Loggly.log("_content.favourite", Loggly.LogglyType.ERROR, action,
                        mediaItem != null ? mediaItem.getUid() + ": " + t.getMessage() : t.getMessage(), "General");
            }
        };
    }
}
