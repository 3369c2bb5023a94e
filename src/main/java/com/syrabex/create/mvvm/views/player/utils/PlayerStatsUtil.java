/*
 * Polls ExoPlayer playback statistics once a second and pushes them into one shared
 * PlayerStatsObj, which also feeds an optional PlayerStatsView. It logs a summary to Loggly
 * whenever the listener reports a finished stats session. The constructor builds a
 * PlaybackStatsListener that calls back into this object. start() attaches that listener to the
 * player and schedules the polling Runnable on a Handler, and stop() detaches it and cancels the
 * polling. setMediaObj and setStatsView may be called at any time, and the view is skipped while
 * it is null.
 */
package com.syrabex.create.mvvm.views.player.utils;

import android.os.Handler;

import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.mvvm.views.player.Exoplayer;
import com.syrabex.create.mvvm.views.player.models.PlayerStatsObj;
import com.syrabex.create.mvvm.views.player.views.PlayerStatsView;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.utils.L;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.PlaybackStats;
import com.google.android.exoplayer2.analytics.PlaybackStatsListener;

public class PlayerStatsUtil implements PlaybackStatsListener.Callback {
    private Exoplayer exoplayer;
    private Handler handler;
    private PlayerStatsObj playerStatsObj;

    private PlayerStatsView playerStatsView;
    /**
     * Each tick copies the listener's current stats, if any, into playerStatsObj, refreshes the
     * view and then schedules itself again.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            PlaybackStats playbackStats = playbackStatsListener.getPlaybackStats();
            if (null != playbackStats) {
                playerStatsObj.setPlaybackStats(exoplayer, playbackStats);
            }
            if (null != playerStatsView) {
                playerStatsView.setPlayerStats(playerStatsObj);
            }
            // Clearing pending posts before posting again keeps at most one tick queued, even if
            // start() was called more than once.
            handler.removeCallbacks(mRunnable);
            handler.postDelayed(mRunnable, 1000);
        }
    };
    private PlaybackStatsListener playbackStatsListener;
    private MediaObj mediaObj;

    public PlayerStatsUtil(Exoplayer exoplayer) {
        playbackStatsListener = new PlaybackStatsListener(true, this);
        this.exoplayer = exoplayer;
        // A Handler built without a Looper binds to the calling thread's Looper, so the
        // constructor must run on a thread that has one, and ticks run on that thread.
        handler = new Handler();
        playerStatsObj = new PlayerStatsObj();
    }

    public void start() {
        if (null != exoplayer && null != exoplayer.getPlayer()) {
            exoplayer.getPlayer().addAnalyticsListener(playbackStatsListener);
            handler.postDelayed(mRunnable, 1000);
        }
    }

    public void stop() {
        try {
            if (null != exoplayer && null != exoplayer.getPlayer()) {
                exoplayer.getPlayer().removeAnalyticsListener(playbackStatsListener);
            }
            handler.removeCallbacks(mRunnable);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onPlaybackStatsReady(AnalyticsListener.EventTime eventTime, PlaybackStats playbackStats) {
        String stringForStats = playerStatsObj.getPrettyString();
        L.e("PLayerStatsUtl: " + stringForStats);
        if (null != mediaObj) {
            LogglyAttributes logglyAttributes = new LogglyAttributes();
            logglyAttributes.setEvent("player_stats");
            logglyAttributes.setAction("onPlaybackStatsReady");
            logglyAttributes.setLevel(Loggly.LogglyType.DEBUG);
            logglyAttributes.setMediaObj(mediaObj);
            logglyAttributes.setMessage(stringForStats);
            logglyAttributes.setModule("Player");
            Loggly.log(logglyAttributes);
        }
    }

    public void setMediaObj(MediaObj mediaObj) {
        this.mediaObj = mediaObj;
        this.playerStatsObj.setMediaObj(mediaObj);
        if (null != playerStatsView) {
            playerStatsView.setPlayerStats(playerStatsObj);
        }
    }

    public void setStatsView(PlayerStatsView statsView) {
        this.playerStatsView = statsView;
    }

}
