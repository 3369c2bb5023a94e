/*
 * Declares what the player controls call back into: transport actions such as play, pause,
 * forward, rewind, next, previous, start over and seeking to the live edge; track lookup and
 * selection per track type; mute, picture-in-picture and player size mode; scrubber updates; and
 * access to the IMA ads loader and ads manager.
 */
package com.syrabex.create.mvvm.views.player.interfaces;

import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.player.CustomImaAdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;

public interface PlayerControllerCallback {
    void onPlayPauseClicked();

    void onForwardClicked(long currentPosition);

    void onRewindClicked(long currentPosition);

    void onNextClicked();

    void onPreviousClicked();

    void onStartOver();

    void seekToLIveEdge();

    /**
     * Returns the track information for one track type; setTrack takes the same type when a choice
     * is applied.
     */
    TrackInfo getTrackInfo(TrackInfo.Type type);

    void setTrack(Track track, TrackInfo.Type type);

    Track getCurrentTrack(TrackInfo.Type type, boolean isAbr);

    void onMuteClicked(boolean muted);

    PlayerSize.Mode getPlayerSizeMode();

    void enablePip();

    void switchPlayerSizeMode(PlayerSize.Mode mode);

    void onControllerShown();

    void onControllerHidden();

    void onScrubberPositionUpdated(long position);

    CustomImaAdsLoader getAdsloader();

    void onScrubberUpdateLabelPosition(long position);

    void onBackClicked();

    void castDownload();

    long getDuration();

    void onSeekPreviewUrlUpdated(String jpgUrl, String vttUrl);

    void onPauseClicked();

    AdsManager getAdsManager();

    void play();

    void pause();
}
