/*
 * Stand-in for com.mux.stats.sdk.muxstats.MuxStatsExoPlayer (Mux Data SDK for ExoPlayer, not served by any registry here). Mux is a video-analytics
 * service; the real monitor sends view beacons to Mux's servers, which can't be had here. This one
 * follows the player's state and writes the view's events (with the reported facts) to Logcat under the tag
 * "MuxStats".
 */
package com.mux.stats.sdk.muxstats;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.mux.stats.sdk.core.model.CustomerData;
import com.mux.stats.sdk.core.model.CustomerPlayerData;
import com.mux.stats.sdk.core.model.CustomerVideoData;

/**
 * Follows one player through a listener that the constructor adds and release() removes. It logs
 * state changes and, while automatic error tracking is on, player errors, each with the current
 * customer data. error() logs whatever that switch says, updateCustomerData swaps the bundle later
 * logs print, and setPlayerView does nothing.
 */
public class MuxStatsExoPlayer {
    private static final String TAG = "MuxStats";
    private final ExoPlayer player;
    private CustomerData customerData;
    private boolean automaticErrorTracking = true;
    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Log.i(TAG, "state " + playbackState + " " + customerData);
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            if (automaticErrorTracking) {
                Log.e(TAG, "error " + error.errorCode + " " + error.getMessage() + " " + customerData);
            }
        }
    };

    public MuxStatsExoPlayer(Context context, ExoPlayer player, String playerName, CustomerData customerData) {
        this.player = player;
        this.customerData = customerData;
        if (player != null) {
            player.addListener(listener);
        }
        Log.i(TAG, "view start " + playerName + " " + customerData);
    }

    public MuxStatsExoPlayer(Context context, ExoPlayer player, String playerName, CustomerPlayerData playerData,
                             CustomerVideoData videoData) {
        this(context, player, playerName, new CustomerData(playerData, videoData, null));
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public void updateCustomerData(CustomerData customerData) {
        this.customerData = customerData;
        Log.i(TAG, "update " + customerData);
    }

    public void updateCustomerData(CustomerPlayerData playerData, CustomerVideoData videoData) {
        updateCustomerData(new CustomerData(playerData, videoData, null));
    }

    public void setAutomaticErrorTracking(boolean enabled) {
        automaticErrorTracking = enabled;
    }

    public void setScreenSize(int width, int height) {
        Log.i(TAG, "screen " + width + "x" + height);
    }

    public void setPlayerView(View playerView) {
    }

    public void error(MuxErrorException error) {
        Log.e(TAG, "error " + error.getCode() + " " + error.getMessage() + " " + customerData);
    }

    public void release() {
        if (player != null) {
            player.removeListener(listener);
        }
        Log.i(TAG, "view end " + customerData);
    }
}
