/*
 * Declares the operations through which player state is pushed to the control view: play/pause and
 * mute icons, seek-preview sources, progress values and labels, ad status, enabling and showing
 * individual controls, casting, titles, artwork and background.
 */
package com.syrabex.create.mvvm.views.player.interfaces;

import androidx.mediarouter.app.MediaRouteButton;

import com.syrabex.create.mvvm.views.player.models.PlayerController;

public interface PlayerControlBridgeInterface {
    void updatePlayPause(boolean isPlaying);

    void updateMuteButton(boolean isMuted);

    void updateSeekPreviewUrl(String jpgUrl, String vttUrl);

    void updateProgressLabels(long duration, long position);

    void isAdDisplayed(boolean status);

    void isShowingLastAd(boolean status);

    /**
     * Receives the content duration and the ads duration as separate values alongside the
     * position.
     */
    void updatePlayerProgress(long position, long contentDuration, long adsDuration);

    void disableControlView(PlayerController.CONTROL control);

    void enableControlView(PlayerController.CONTROL control);

    void hideControlView(PlayerController.CONTROL control);

    void showControlView(PlayerController.CONTROL control);

    void hideTimeSection(boolean hideSection);

    /**
     * Returns a boxed Boolean, so an implementation may return null and a caller that unboxes it
     * must allow for that.
     */
    Boolean seekToEdge();

    void updateCastButton(boolean showCastButton);

    MediaRouteButton getCastButton();

    void updatePlayerTitle(String name);

    void updateSubTitle(String subtitle);

    void showNextButton(boolean nextButtonVisibility);

    void loadPlayerImage(String imgUrl);

    void hideBackground(boolean hideBg);

    void playerState(int playerState);
}
