/*
 * Mediates between the player host (PlayerInterface) and the control view
 * (PlayerControlBridgeInterface). Control callbacks become player calls, and player state changes
 * become enabled, shown and play/pause states on the controls. The player is fetched from the host
 * on each use and may be null, so each method that calls the player checks for null first. A
 * Handler posts a progress runnable every second while playback is active. onPlayerStateChanged
 * starts it on the first ready state and stops it when playback ends. purge stops it and clears
 * the playing flag, so the next ready state counts as a fresh start.
 */
package com.syrabex.create.mvvm.views.player;

import android.os.Handler;

import androidx.mediarouter.app.MediaRouteButton;

import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControlBridgeInterface;
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControllerCallback;
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface;
import com.syrabex.create.mvvm.views.player.models.PlayerController;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.SubtitleTrack;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.player.CustomImaAdsLoader;
import com.syrabex.create.utils.L;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.android.exoplayer2.Player;

/**
 * Maintains bridge between player and controls.
 */
public class PlayerControlBridge implements PlayerControllerCallback {

    /**
     * Gap between progress pushes to the controls and to analytics, in milliseconds.
     */
    private static final long DURATION_PROGRESS_UPDATE_MS = 1000;
    private Handler mHandler;
    private PlayerInterface playerInterface;
    private PlayerControlBridgeInterface playerControlBridgeInterface;
    /**
     * True from the first STATE_READY until playback ends or purge runs. It tells a playback start
     * apart from a later ready state, such as one after a seek.
     */
    private boolean isPlaying;
    /**
     * Reschedules itself after each update, giving a repeating one-second tick until the callbacks
     * are removed.
     */
    private Runnable progressUpdateRunnable = () -> {
        updateProgress();
        startProgressUpdates();
    };

    public PlayerControlBridge(PlayerInterface playerInterface, PlayerControlBridgeInterface playerControlBridgeInterface) {
        this.playerInterface = playerInterface;
        this.playerControlBridgeInterface = playerControlBridgeInterface;
        // Uses the looper of the thread that builds the bridge, so progress updates run on that
        // thread.
        this.mHandler = new Handler();
        isPlaying = false;
        // Controls get their state at once, before any player state arrives.
        updateControls();
    }

    /**
     * Sends current position, duration and the player's start position to the view, then reports
     * position and duration to the host's analytics hook.
     */
    private void updateProgress() {
        if (getPlayer() != null) {
            this.playerControlBridgeInterface.updatePlayerProgress(getPlayer().getCurrentPosition(), getDuration(), getPlayer().getPlayerStartPosition());
            playerInterface.analyticsCall(getPlayer().getCurrentPosition(), getDuration());
        }
    }

    private void stopProgressUpdates() {
        mHandler.removeCallbacks(progressUpdateRunnable);
    }

    private void startProgressUpdates() {
        // Removing any pending tick first keeps at most one scheduled, so repeated starts don't
        // stack into faster updates.
        stopProgressUpdates();
        mHandler.postDelayed(progressUpdateRunnable, DURATION_PROGRESS_UPDATE_MS);
    }

    /**
     * playbackState is an ExoPlayer Player state. startPosition is compared with the current
     * position to spot a ready state that follows a seek.
     */
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState, long startPosition) {
        switch (playbackState) {
            case Player.STATE_READY:
                // On the first ready state the saved subtitle language is restored, the host is
                // told playback started, and ticking begins.
                if (!isPlaying) {
                    setSavedLanguageTrack();
                    isPlaying = true;
                    playerInterface.onPlaybackStarted();
                    startProgressUpdates();
                } else if (getPlayer() != null
                        && startPosition != getPlayer().getCurrentPosition()) {
                    // A later ready state at a position other than startPosition is treated as a
                    // finished seek, and that position is saved.
                    L.e("player position on seek " + getPlayer().getCurrentPosition() + " start position " + startPosition);
                    playerInterface.saveProgressOnSeek(getPlayer().getCurrentPosition());

                }
                break;
            case Player.STATE_BUFFERING:
                playerInterface.onPlaybackBuffer();
                break;
            case Player.STATE_ENDED:
                // Cleared so that a replay's ready state runs the start path again.
                isPlaying = false;
                playerInterface.onPlaybackEnded();
                stopProgressUpdates();
                break;
        }
        // The view receives the raw state only while playback is requested.
        if (playWhenReady) {
            this.playerControlBridgeInterface.playerState(playbackState);
        }
        // Refreshed after every state change, including states the switch ignores, such as idle.
        updateControls();
    }

    public void purge() {
        isPlaying = false;
        stopProgressUpdates();
    }


    /**
     * Method updates the state of player controls like play/pause button,seek button and replay button.
     * User action is disabled if the buffering is taking place.
     */
    public void updateControls() {
        // Controls are enabled only when the player is ready or absent. The progress view
        // shows only while buffering or with no player.
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_PLAY_PAUSE);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_REWIND);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_FORWARD);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_NEXT);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_NEXT_LAYOUT);
        // With no player the button shows the paused state.
        this.playerControlBridgeInterface.updatePlayPause(getPlayer() != null && getPlayer().getPlayWhenReady());
        // Previous is shown only when the host reports earlier media.
        showControlView(playerInterface.hasPreviousMedia(), PlayerController.CONTROL.VIEW_PREVIOUS);
        showControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_BUFFERING, PlayerController.CONTROL.VIEW_PROGRESS);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_QUALITY_SELECTOR);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_AUDIO_SELECTOR);
        enableControlView(getPlayer() == null || getPlayer().getPlaybackState() == Player.STATE_READY, PlayerController.CONTROL.VIEW_SUBTITLE_SELECTOR);

    }

    public void setPlayerTitle(String title) {
        this.playerControlBridgeInterface.updatePlayerTitle(title);
    }

    public void setPlayerSubTitle(String subTitle) {
        this.playerControlBridgeInterface.updateSubTitle(subTitle);
    }

    public void isShowingLastAd(Boolean isLastAd) {this.playerControlBridgeInterface.isShowingLastAd(isLastAd);}

    private void enableControlView(boolean state, PlayerController.CONTROL control) {
        if (state) {
            this.playerControlBridgeInterface.enableControlView(control);
        } else {
            this.playerControlBridgeInterface.disableControlView(control);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private void showControlView(boolean state, PlayerController.CONTROL control) {
        if (state) {
            this.playerControlBridgeInterface.showControlView(control);
        } else {
            this.playerControlBridgeInterface.hideControlView(control);
        }
    }

    /**
     * Read from the host on every call, so the player can change or become null between calls.
     */
    private Exoplayer getPlayer() {
        return playerInterface.getPlayer();
    }

    /**
     * A negative time seeks backwards.
     */
    private void fastSeek(long time) {
        if (getPlayer() != null) {
            // The target is clamped to [0, duration]. Example: position 5000 with a 10000 rewind
            // gives 0; position 58000 with a 10000 forward and duration 60000 gives 60000.
            final long seekPosition = Math.max(0, Math.min(getPlayer().getCurrentPosition() + time, getDuration()));
            // The host is told about the seek before it is issued.
            playerInterface.onSeek();
            getPlayer().seekTo(seekPosition);
        }
    }

    private CustomImaAdsLoader getAdsLoader() {
        return playerInterface.getAdsLoader();
    }

    @Override
    public void switchPlayerSizeMode(PlayerSize.Mode mode) {
        // Switches the size mode first, then swaps in the view for that mode.
        playerInterface.switchPlayerSizeMode(mode);
        playerInterface.replaceView(mode);
    }

    @Override
    public PlayerSize.Mode getPlayerSizeMode() {
        return playerInterface.getPlayerSizeMode();
    }


    @Override
    public void onPlayPauseClicked() {
        if (getPlayer() == null) {
            return;
        }
        // Seeks to the edge only when resuming a paused linear stream and the view asks for it.
        if (!getPlayer().getPlayWhenReady() && getPlayer().isLinearStream() && playerControlBridgeInterface.seekToEdge()) {
            // If we are trying to resume a live stream with Rewind control, seek to live edge.
            getPlayer().seekToLiveEdge();
        }
        // Toggles play state. The view and the host then get the value read back from the player.
        getPlayer().setPlayWhenReady(!getPlayer().getPlayWhenReady());
        this.playerControlBridgeInterface.updatePlayPause(getPlayer().getPlayWhenReady());
        if (playerInterface != null) {
            playerInterface.onPlayPauseClick(getPlayer().getPlayWhenReady());
        }
    }

    @Override
    public void onPauseClicked() {
        if (getPlayer() == null) {
            return;
        }
        // Unlike the play/pause toggle, this never seeks to the live edge.
        getPlayer().setPlayWhenReady(false);
        this.playerControlBridgeInterface.updatePlayPause(false);
        if (playerInterface != null) {
            playerInterface.onPlayPauseClick(false);
        }
    }

    @Override
    public void onPreviousClicked() {
    }

    @Override
    public void onNextClicked() {
        if (playerInterface != null) {
            playerInterface.onNextClicked();
        }
    }

    /**
     * Loading state: the progress view is shown and the main transport controls are disabled. The
     * next updateControls sets them again from the player state.
     */
    public void showProgress() {
        showControlView(true, PlayerController.CONTROL.VIEW_PROGRESS);
        enableControlView(false, PlayerController.CONTROL.VIEW_PLAY_PAUSE);
        enableControlView(false, PlayerController.CONTROL.VIEW_REWIND);
        enableControlView(false, PlayerController.CONTROL.VIEW_FORWARD);
        enableControlView(false, PlayerController.CONTROL.VIEW_NEXT);
    }

    @Override
    public void onForwardClicked(long forwardDuration) {
        fastSeek(forwardDuration);
    }

    @Override
    public void onRewindClicked(long rewindDuration) {
        // Negated so that fastSeek moves backwards.
        fastSeek(-rewindDuration);
    }

    @Override
    public void onBackClicked() {
        playerInterface.onBackPressed(true);
    }

    @Override
    public void onControllerShown() {
    }

    @Override
    public void onControllerHidden() {
    }

    @Override
    public void onMuteClicked(boolean enableMute) {
        if (getPlayer() != null) {
            getPlayer().setMute(enableMute);
            this.playerControlBridgeInterface.updateMuteButton(enableMute);
        }
    }

    @Override
    public void onScrubberPositionUpdated(long scrubberPosition) {
        // Seeks to the scrubber target and pushes progress at once rather than waiting for the
        // next tick. Labels use the scrubber position, not the player's position.
        if (getPlayer() != null) {
            playerInterface.onSeek();
            getPlayer().seekTo(scrubberPosition);
            updateProgress();
            this.playerControlBridgeInterface.updateProgressLabels(scrubberPosition, getPlayer().getDuration());
        }
    }

    @Override
    public void onScrubberUpdateLabelPosition(long scrubberPosition) {
        // Updates the labels only, without seeking.
        if (getPlayer() != null) {
            this.playerControlBridgeInterface.updateProgressLabels(scrubberPosition, getPlayer().getDuration());
        }
    }

    @Override
    public void onSeekPreviewUrlUpdated(String previewImageUrl, String mediaId) {
        this.playerControlBridgeInterface.updateSeekPreviewUrl(previewImageUrl,mediaId);
    }

    @Override
    public long getDuration() {
        // Returns 0 when there is no player.
        return (getPlayer() != null) ? getPlayer().getDuration() : 0;
    }

    @Override
    public TrackInfo getTrackInfo(TrackInfo.Type type) {
        // Each type maps to the same player type. No player, or a type not listed, gives null.
        if (getPlayer() != null) {
            switch (type) {
                case QUALITY:
                    return getPlayer().getTrackInfo(TrackInfo.Type.QUALITY);
                case SUBTITLE_LANGUAGE:
                    return getPlayer().getTrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE);
                case AUDIO_LANGUAGE:
                    return getPlayer().getTrackInfo(TrackInfo.Type.AUDIO_LANGUAGE);
            }
        }
        return null;
    }

    @Override
    public Track getCurrentTrack(TrackInfo.Type type, boolean isForPlayer) {
        // Only quality and subtitle are resolved; audio language and no player give null.
        if (getPlayer() != null) {
            switch (type) {
                case QUALITY:
                    return getPlayer().getCurrentTrack(TrackInfo.Type.QUALITY, isForPlayer);
                case SUBTITLE_LANGUAGE:
                    return getPlayer().getCurrentTrack(TrackInfo.Type.SUBTITLE_LANGUAGE, isForPlayer);
            }
        }
        return null;
    }

    @Override
    public void setTrack(Track track, TrackInfo.Type type) {
        if (getPlayer() != null) {
            getPlayer().setTrack(track, type);
            // Only subtitle changes are reported to the host.
            if (type == TrackInfo.Type.SUBTITLE_LANGUAGE) {
                playerInterface.onSubtitleClick(track, type);
            }
        }
    }

    /**
     * Matches the saved subtitle preference against each subtitle track's text, ignoring case. The
     * first match wins, and with no match subtitles are switched off. Example: saved "en" with
     * tracks "EN" and "fr" selects "EN"; a null preference matches nothing.
     */
    private void setSavedLanguageTrack() {
        String locale_code = new PreferencesHelper().getCurrentPlayerSubtitle();
        if (getPlayer() != null) {
            TrackInfo trackInfo = getPlayer().getTrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE);
            Track track = null;
            if (trackInfo != null) {
                for (Track subTrack : trackInfo) {
                    if (subTrack.getText().equalsIgnoreCase(locale_code)) {
                        track = subTrack;
                        break;
                    }
                }
            }
            if (track == null) {
                track = new SubtitleTrack(SubtitleTrack.KEY_SUBTITLE_OFF);
            }
            getPlayer().setTrack(track, TrackInfo.Type.SUBTITLE_LANGUAGE);
        }
    }

    @Override
    public void pause() {
        setPlayPauseState(false);
    }

    @Override
    public void play() {
        setPlayPauseState(true);
    }

    private void setPlayPauseState(boolean isPlay) {
        if (getPlayer() == null) {
            return;
        }
        // The edge seek depends on the player being paused now, not on isPlay, so pause() on a
        // paused linear stream also jumps to the live edge.
        if (!getPlayer().getPlayWhenReady() && getPlayer().isLinearStream()) {
            // If we are trying to resume a live stream with Rewind control, seek to live edge.
            getPlayer().seekToLiveEdge();
        }
        getPlayer().setPlayWhenReady(isPlay);
        this.playerControlBridgeInterface.updatePlayPause(isPlay);
    }



    public void updateCastButton(boolean isCasting){
        this.playerControlBridgeInterface.updateCastButton(isCasting);
    }

    public MediaRouteButton getCastButton(){
        return this.playerControlBridgeInterface.getCastButton();
    }

    public void hideTimeSection(boolean isShow) {
        this.playerControlBridgeInterface.hideTimeSection(isShow);
    }

    public void setNextButton(boolean isShow) {
        this.playerControlBridgeInterface.showNextButton(isShow);
    }

    public void setPlayPauseButton(boolean isPlay){
        this.playerControlBridgeInterface.updatePlayPause(isPlay);
    }

    public void setIsAdDisplayed(boolean isAdPlaying){
        this.playerControlBridgeInterface.isAdDisplayed(isAdPlaying);
    }

    /**
     * Only the button changes here; the player itself is not paused.
     */
    public void pausePlaybackOnCall(){
        this.playerControlBridgeInterface.updatePlayPause(false);
    }



    @Override
    public void castDownload() {
        // Pauses the player and the button, then hands over to the host's cast handling.
        setPlayPauseState(false);
        this.playerControlBridgeInterface.updatePlayPause(false);
        playerInterface.castButtonClick();
    }

    @Override
    public CustomImaAdsLoader getAdsloader() {
        return playerInterface.getAdsLoader();
    }

    @Override
    public AdsManager getAdsManager() {
        return playerInterface.getAdsManager();
    }

    @Override
    public void seekToLIveEdge() {
        if (playerInterface != null) {
            playerInterface.seekToLIveEdge();
        }
    }

    @Override
    public void enablePip() {
        if(playerInterface != null){
            playerInterface.pipClick();
        }
    }

    @Override
    public void onStartOver() {
        if(getPlayer() != null){
            // Restarts from position 0.
            getPlayer().seekTo(0);
        }
    }

    public void showBackgroundImage(MediaImage mediaImage){
        // A null image or null URI loads nothing.
        if(mediaImage != null && mediaImage.getUri() != null) {
            this.playerControlBridgeInterface.loadPlayerImage(mediaImage.getUri());
        }
    }

    public void hideBackground(boolean isAlwaysGradient){
        // Does nothing if there is no view.
        if (playerControlBridgeInterface != null){
            playerControlBridgeInterface.hideBackground(isAlwaysGradient);
        }
    }
}
