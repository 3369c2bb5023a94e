/*
 * Plays one MediaObj full screen. The media comes from the KEY_MEDIA_OBJ intent extra, and a
 * PlayerFragment view is built into player_holder and started with settings from the player
 * configuration. Missing media, or media without an id, closes the screen both at creation and on
 * state restore. A new intent tears down the current player and builds one for the new media. The
 * player is paused on stop and released when picture-in-picture closes from a stopped state. The
 * screen is kept on from resume until destroy, and a connected cast session closes the screen.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.mediarouter.app.MediaRouteButton;

import com.airbnb.lottie.LottieAnimationView;
import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface;
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.views.PlayerFragment;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.player.chromecast.CastStatusListener;
import com.syrabex.create.utils.GoogleAnalyticsUtils;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;

import laola1.wrc.R;

public class FullscreenPlayerActivity extends CastActivity implements CastStatusListener, CastStateListener, PlayBackStatusInterface {
    /**
     * The class name prefix keeps this key apart from other keys in the same intent or bundle.
     */
    public static final String KEY_MEDIA_OBJ = FullscreenPlayerActivity.class.getName() + ".mediaObj";

    private PlayerFragment playerFragment;

    private MediaRouteButton mediaroute;
    private LottieAnimationView progressBufferingFullscreen;
    private MediaObj mediaObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        GoogleAnalyticsUtils.Companion.logScreenView(this, "screenview", "player_screen");
     }

    private void initActivity() {
        // Sets the layout on every call, including from onNewIntent, so each media gets a fresh
        // player_holder.
        setContentView(R.layout.activity_fullscreen_player);
        progressBufferingFullscreen = findViewById(R.id.progress_buffering_fullscreen);
        // Reads from getIntent(), which onNewIntent updates before calling here.
        getExtras();
        if (mediaObj == null || mediaObj.getMediaId() == null) {
            finish();
            return;
        }

        initPlayer();
    }

    private void initPlayer() {
        final PlayerConfiguration playerConfiguration = ContentfulUtil.Companion.getPlayerConfiguration();

        // The screen is already full screen, so the controls chosen by this media's isLinear value
        // hide the orientation switch.
        playerConfiguration.getFullScreenPlayerControls(mediaObj.isLinear()).setShowOrientationSwitch(false);
        playerConfiguration.getFullScreenPlayerControls(mediaObj.isLinear()).getTheme();

        // The player is built only while no fragment exists. It becomes null again only after the
        // picture-in-picture teardown in onPictureInPictureModeChanged or on a new intent.
        if (playerFragment == null) {
            playerFragment = new PlayerFragment(this, playerConfiguration, null, PlayerSize.Mode.FULLSCREEN);

            // The order is data, size mode, initialize, then playback. startPlayback gets the
            // autoplay flag of the fullscreen controls and the resume-from-last-position setting.
            playerFragment.loadPlayerData(mediaObj);
            playerFragment.getPlayerInterface().switchPlayerSizeMode(PlayerSize.Mode.FULLSCREEN);
            playerFragment.initialize();
            playerFragment.getPlayerInterface().startPlayback(
                    playerConfiguration.getFullScreenPlayerControls(mediaObj.isLinear()).getEnableAutoPlay(),
                    playerConfiguration.getPlayFromLastPosition());
            FrameLayout playerHolder = findViewById(R.id.player_holder);
            // The player is a view, so it goes straight into the holder instead of through a
            // fragment transaction.
            playerHolder.addView(playerFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Kept on while resumed; the flag is cleared only in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    protected boolean performOrientationEnforcement() {
        // Returning false switches off the base activity's orientation enforcement for this
        // screen.
        return false;
    }

    @Override
    public void onCastDownload() {
    }

    public void openCast() {
        if (playerFragment != null) {
            playerFragment.closePlayerForCasting();
        }
    }

    public void castCloseClicked() {
        if (playerFragment != null) {
            playerFragment.castCloseClicked();
        }
    }

    @Override
    public void showPlayerErrorOnPortraitMode(String messageCode, boolean isFullscreen) {
        //no implementation
    }

    @Override
    public void onPlayerClosed() {
        //no implementation
    }

    @Override
    public void onPlayBackStatusStarted() {
        //no implementation
    }

    @Override
    public void onPlayBackStatusEnded() {
        //no implementation
    }

    @Override
    public void onPipButtonClick(boolean enablePipMode) {
        //no implementation
    }

    @Override
    public void onChangePlayerSize(PlayerSize.Mode mode, Boolean isPip) {

    }

    @Override
    public void onMediaLoaded(String mediaId) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's media gets a new player in the new layout; the old one is released.
        setIntent(intent);
        // Playback stops and the listener is removed before the field is nulled, which lets
        // initPlayer's null check build the next player.
        if (playerFragment != null) {
            playerFragment.stopPlayback();
            playerFragment.removeListner();
            playerFragment = null;
        }
        // Runs after setIntent, so the media read is the new intent's; missing media finishes the
        // screen here too.
        initActivity();

    }

    private void getExtras() {
        mediaObj = getIntent().getParcelableExtra(KEY_MEDIA_OBJ);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saved so onRestoreInstanceState can recover the media if the activity is recreated.
        bundle.putParcelable(KEY_MEDIA_OBJ, mediaObj);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        mediaObj = bundle.getParcelable(KEY_MEDIA_OBJ);
        // Restore runs after onCreate, so a recreated screen without usable media also finishes
        // here.
        if (mediaObj == null || mediaObj.getMediaId() == null) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs only when there is no player or when the player's
        // backPressed returns true; a false result keeps the screen open.
        if (playerFragment == null || playerFragment.backPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConnected() {
        // Once a cast session connects, this screen closes.
        this.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playerFragment != null) {
            // Pauses through the player's own pause action each time the activity stops.
            playerFragment.onPauseClicked();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            if (playerFragment != null) {
                playerFragment.updatePipChanges(true);
            }
        } else {
            if (playerFragment != null) {
                playerFragment.updatePipChanges(false);
            }
            // CREATED here means the activity has already stopped, as when the PiP window is
            // closed rather than expanded, so the player is stopped and released. If it returns to
            // full screen, the player stays.
            if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
                if (playerFragment != null) {
                    playerFragment.stopPlayback();
                    playerFragment.removeListner();
                    playerFragment = null;
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onUserLeaveHint() {
        if (playerFragment != null) {
            // Forwards the system's notice that the user is leaving, such as by pressing home, to
            // the player.
            playerFragment.onUserHintLeave();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FrameLayout playerHolder = findViewById(R.id.player_holder);
        // Empties the holder and clears the keep-on flag set in onResume.
        playerHolder.removeAllViews();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCastStateChanged(int state) {
        // NO_DEVICES_AVAILABLE hides the cast button and clears the mini-controller flag. Every
        // other state shows the button.
        if (state == CastState.NO_DEVICES_AVAILABLE) {
            CreateApp.setShowCastButton(false);
            CreateApp.setIsMinicontrollerShowing(false);
            if (playerFragment != null) {
                playerFragment.setCastButton(false);
            }
        } else {
            CreateApp.setShowCastButton(true);
            if (playerFragment != null) {
                playerFragment.setCastButton(true);
            }
        }
    }

    @Override
    public void onHideFullScreenProgress() {
        // Hides the fullscreen buffering animation when the player signals it.
        if (progressBufferingFullscreen != null) {
            progressBufferingFullscreen.setVisibility(View.GONE);
        }
    }
}
