/*
 * Routes a play request either to a connected cast session or to the local full-screen player.
 * Both paths first stop the app-wide player fragment and broadcast a finish request. The cast path
 * passes the start position and the chosen media id to the cast activity. The local path starts
 * FullscreenPlayerActivity with the media object as an extra. A static field remembers the last
 * media opened from the downloads screen, so that opening the same item again right away can be
 * put off.
 */
package com.syrabex.create.helpers;

import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.mvvm.views.activities.DownloadsActivity;
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.player.chromecast.CastActivity;

public class PlayDecisionHelper {

    /**
     * Last media opened from DownloadsActivity. It is written only in openPlayer and read in
     * playMedia to spot a repeat of the same media id, and it is shared by every caller of this
     * class.
     */
    static MediaObj mMediaObj;

    public static void playMedia(CastActivity castActivity, MediaObj mediaObj, String seasonNumber) {
        // Starts casting from position 0.
        playMedia(castActivity, mediaObj, 0, seasonNumber);
    }

    public static void playMedia(CastActivity castActivity, MediaObj mediaObj, long startPosition, String seasonNumber) {
        // A null activity or media makes the call a silent no-op.
        if (castActivity == null || mediaObj == null) {
            return;
        }
        String playableUrl;
        // Casting is used only when a session is connected or connecting and the internet is
        // reachable; in every other case playback falls back to the local player.
        if (castActivity.isCastConnectedOrConnecting() && NetworkHelper.isInternetAvailable()) {
            clearPlayerView(castActivity);
            castActivity.setPlaybackPosition(startPosition);
            // Trailers are cast by their trailer id instead of the main media id.
            playableUrl = mediaObj.isTrailer() ? mediaObj.getTrailerMediaId() : mediaObj.getMediaId();
            castActivity.playRemote(mediaObj, playableUrl, mediaObj.isTrailer(), mediaObj.getMainMediaId(), mediaObj.isLinear(), seasonNumber, mediaObj.getStringType());
            Loggly.log("cast", Loggly.LogglyType.INFO, mediaObj, "", "cast_start", "Cast");
        } else {
            clearPlayerView(castActivity);
            // Re-opening the same download right away is delayed so the previous player can finish
            if (castActivity instanceof DownloadsActivity && mMediaObj != null && mediaObj.getMediaId().equalsIgnoreCase(mMediaObj.getMediaId())) {
                // Handler() binds to the looper of the calling thread, so the launch runs on that
                // thread 1000 ms later.
                new Handler().postDelayed(() -> openPlayer(castActivity, mediaObj), 1000);
            } else {
                openPlayer(castActivity, mediaObj);
            }
        }
    }

    private static void openPlayer(CastActivity castActivity, MediaObj mediaObj) {
        if (castActivity instanceof DownloadsActivity) {
            // Only launches from the downloads screen are remembered, so the delay check in
            // playMedia applies to that screen alone.
            mMediaObj = mediaObj;
        }
        Intent intent = new Intent(castActivity, FullscreenPlayerActivity.class);
        intent.putExtra(FullscreenPlayerActivity.KEY_MEDIA_OBJ, mediaObj);
        castActivity.startActivity(intent);
    }

    public static void clearPlayerView(CastActivity castActivity) {
        // Playback in the shared player fragment ends first. Then a local FINISH_ACTIVITY
        // broadcast goes out, and any receiver registered for that action can close its screen.
        if (CreateApp.getPlayerFragment() != null) {
            CreateApp.getPlayerFragment().onPlaybackFinish();
        }
        Intent intent = new Intent("FINISH_ACTIVITY");
        LocalBroadcastManager.getInstance(castActivity).sendBroadcast(intent);
    }
}
