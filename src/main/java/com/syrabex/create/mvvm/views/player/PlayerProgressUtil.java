/*
 * Holds the context and media object used to send playback progress through PlayerApi.
 * callUpdateProgress submits the save and ignores both the response and any failure.
 */
package com.syrabex.create.mvvm.views.player;

import android.content.Context;
import android.os.Handler;

import com.syrabex.create.mvvm.rest.PlayerApi;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.player.MediaObj;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerProgressUtil {

    /**
     * One minute in milliseconds, 60000.
     */
    public static final long PROGRESS_UPDATE_INTERVAL = TimeUnit.MINUTES.toMillis(1);
    //  Context for player
    private Context context;

    //  MediaObj to progress update
    private MediaObj mediaObj;

    //  PlayerApi for progress update api
    private PlayerApi playerApi;

    //  Handler for updating progress
    private Handler handler;

    public PlayerProgressUtil(Context context, MediaObj mediaObj) {
        this.context = context;
        this.mediaObj = mediaObj;
    }

    private void callUpdateProgress() {
        // The PlayerApi is looked up from the stored context on every call.
        PlayerApi.getInstance(context).savePlaybackProgress(mediaObj, 95, new Callback<Asset>() {
            @Override
            public void onResponse(Call<Asset> call, Response<Asset> response) {
            }

            @Override
            public void onFailure(Call<Asset> call, Throwable t) {

            }
        });
    }
}
