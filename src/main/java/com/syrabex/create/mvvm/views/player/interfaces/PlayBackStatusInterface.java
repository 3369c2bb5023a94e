/*
 * Declares callbacks an implementer receives for playback start and end, player size changes,
 * hiding full-screen progress, closing, cast download, picture-in-picture clicks and portrait-mode
 * errors.
 */
package com.syrabex.create.mvvm.views.player.interfaces;

import com.syrabex.create.mvvm.views.player.models.PlayerSize;

public interface PlayBackStatusInterface {

    void onPlayBackStatusStarted();

    void onPlayBackStatusEnded();

    void onChangePlayerSize(PlayerSize.Mode playerSizeMode, Boolean useAdaptivePlayerSize);

    void onHideFullScreenProgress();

    void onPlayerClosed();

    void onCastDownload();

    void onPipButtonClick(boolean defaultPipButtonVisible);

    void showPlayerErrorOnPortraitMode(String errorMessage, boolean isErrorShown);
}
