/*
 * Declares the operations the player view calls on its host: playback start, end and buffering
 * events, view replacement by size mode, back presses, subtitle, next and play/pause clicks,
 * checks for neighboring media, seeking and the live edge, casting, picture-in-picture, saving
 * progress on seek, analytics, and access to the player, ads loader and ads manager.
 */
package com.syrabex.create.mvvm.views.player.interfaces;

import com.syrabex.create.mvvm.views.player.Exoplayer;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.player.CustomImaAdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;

public interface PlayerInterface {
    void onPlaybackStarted();

    void replaceView(PlayerSize.Mode mode);

    void onPlaybackEnded();

    void onBackPressed(boolean propertyValue);

    void onSubtitleClick(Track track, TrackInfo.Type type);

    void onNextClicked();

    void onPlayPauseClick(boolean isPlaying);

    void onPlaybackBuffer();

    /**
     * Paired with hasPreviousMedia so the caller can tell whether next and previous media exist.
     */
    boolean hasNextMedia();

    boolean hasPreviousMedia();

    void onSeek();

    Exoplayer getPlayer();

    PlayerSize.Mode getPlayerSizeMode();

    void switchPlayerSizeMode(PlayerSize.Mode mode);

    //to handle start over and play back
    void startPlayback(boolean forceFullPlayback, boolean canAutoPlayNext);

    void seekToLIveEdge();

    CustomImaAdsLoader getAdsLoader();

    //Analytics call
    void analyticsCall(long currentPosition, long duration);

    void onCastClicked();

    void pipClick();

    void saveProgressOnSeek(long currentPosition);

    void castButtonClick();

    AdsManager getAdsManager();
}
