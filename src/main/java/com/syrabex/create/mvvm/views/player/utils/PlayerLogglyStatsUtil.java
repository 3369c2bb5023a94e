/*
 * Records a bitrate history for one playback and sends it as a "player_stats" event to Loggly.
 * setPlayerLogglyStatsAndMediaObj fills the stats object with content id, stream address, type and
 * starting quality, then starts a Handler loop that runs setHistoryTracks once a second.
 * setHistoryTracks appends an entry only when the player's video bitrate differs from the last one
 * recorded. stop ends the loop, logs the collected stats and drops the reference; it needs the
 * setup method to have run first, since the Handler is created there.
 */
package com.syrabex.create.mvvm.views.player.utils;

import android.os.Handler;

import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.player.Exoplayer;
import com.syrabex.create.mvvm.views.player.models.PlayerLogglyStats;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.player.MediaObj;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayerLogglyStatsUtil {

    private MediaObj mMediaObj;
    private Handler handler;
    private Runnable mRunnable;
    private Exoplayer mExoplayer;
    private PlayerLogglyStats playerLogglyStats = null;
    /**
     * Last recorded bitrate; reset to 0 for each new media item so the first reported format is
     * always recorded.
     */
    private int previousBitrate=0;

    public PlayerLogglyStatsUtil() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Removing pending copies before reposting keeps exactly one queued run, even if
                // the loop was started twice.
                handler.removeCallbacks(mRunnable);
                setHistoryTracks();
                handler.postDelayed(mRunnable, 1000);
            }
        };
    }

    public void setPlayerLogglyStatsAndMediaObj(MediaObj mediaObj, PlayerLogglyStats playerLoggly, Exoplayer exoplayer) {

        // The Handler is tied to the calling thread's Looper, so sampling runs on that thread.
        handler = new Handler();

        mMediaObj = mediaObj;
        // The recorded address is the fullscreen stream URL, whatever the actual player mode.
        String url = UrlUtil.constructStreamUrl(PlayerSize.Mode.FULLSCREEN, mediaObj.getMediaUrl(), null, false, mediaObj.isTrailer());

        mExoplayer = exoplayer;
        playerLogglyStats = playerLoggly;
        playerLoggly.setContentId(mMediaObj.getContentId());
        playerLoggly.setUrl(url);
        playerLoggly.setTrackHistory(new ArrayList<>());
        previousBitrate = 0;
        playerLoggly.setType(mMediaObj.getStringType());
        // Starting quality is the saved player quality, or Track.KEY_AUTO when none is saved.
        playerLoggly.setStartingQuality(new PreferencesHelper().getCurrentPlayerQuality() != null ? new PreferencesHelper().getCurrentPlayerQuality(): Track.KEY_AUTO);

        handler.postDelayed(mRunnable, 1000);
    }

    public void setHistoryTracks() {
        if (playerLogglyStats != null && playerLogglyStats.getTrackHistory() != null) {
            List<PlayerHistoryTrack> tracks = playerLogglyStats.getTrackHistory();
            PlayerHistoryTrack track = new PlayerHistoryTrack();

            // Bitrates 0, 2500000, 2500000, 1200000 on successive ticks add two entries: 2500000
            // and 1200000.
            if (mExoplayer.getPlayer().getVideoFormat()!=null && mExoplayer.getPlayer().getVideoFormat().bitrate != previousBitrate) {
                previousBitrate = mExoplayer.getPlayer().getVideoFormat().bitrate;
                // Timestamp is whole seconds since the epoch.
                track.setTimestamp(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                track.setBitrate(mExoplayer.getPlayer().getVideoFormat().bitrate);
                track.setHeight(mExoplayer.getPlayer().getVideoFormat().height);
                track.setWidth(mExoplayer.getPlayer().getVideoFormat().width);
                tracks.add(track);
            }


        }
    }

    /**
     * Cancelling first stops further sampling before the history is logged; afterwards
     * setHistoryTracks finds null stats and adds nothing.
     */
    public void stop() {
        handler.removeCallbacks(mRunnable);
        LogglyAttributes logglyAttributes = new LogglyAttributes();
        logglyAttributes.setEvent("player_stats");
        logglyAttributes.setModule("Player");
        logglyAttributes.setLevel(Loggly.LogglyType.INFO);
        logglyAttributes.setPlayerLogglyStats(playerLogglyStats);
        Loggly.log(logglyAttributes);
        playerLogglyStats = null;
    }


}
