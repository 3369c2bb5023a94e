/*
 * Builds and runs the on-screen video player controls: the layout is inflated into this
 * FrameLayout, each CONTROL value is mapped to a child view, and those views are shown, hidden,
 * dimmed, themed and labelled from a PlayerControlConfig. Clicks, scrubbing and track-selector
 * picks are forwarded to the PlayerControllerCallback, while the player pushes progress, play
 * state, ad state and titles back in through the bridge methods. updatePlayerProgress keeps its
 * own cached duration, position and offset for live streams, and those drive the seek bar, the
 * time labels and the live badge. A Handler posts hideController five seconds after each
 * resetHideCounter, so every touch, click or scrub restarts the auto-hide timer.
 * setPlayerControllerCallback must come before setConfiguration with playback started, and a
 * configuration must be set before showLiveController or any live progress update, because those
 * paths dereference the callback and config without checks.
 */
package com.syrabex.create.mvvm.views.player.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.mediarouter.app.MediaRouteButton;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.PlayerTimeListener;
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControlBridgeInterface;
import com.syrabex.create.mvvm.views.player.interfaces.PlayerControllerCallback;
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig;
import com.syrabex.create.mvvm.views.player.models.PlayerController.CONTROL;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.player.utils.PlayerUtil;
import com.syrabex.create.mvvm.views.player.views.track.AudioSelectorView;
import com.syrabex.create.mvvm.views.player.views.track.SubtitleSelectorView;
import com.syrabex.create.mvvm.views.player.views.track.TrackSelectorView;
import com.syrabex.create.mvvm.views.player.views.trickplay.TrickPlayHelper;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;

import java.text.SimpleDateFormat;
import java.util.Date;

import laola1.wrc.R;

import static com.syrabex.create.mvvm.views.theme.ThemeEngine.getColor;

public class PlayerControllerFragment extends FrameLayout implements View.OnClickListener, PlayerControlBridgeInterface, TrackSelectorCallBack {

    static final String TAG = "PlayerControllerFragment";
    /**
     * Milliseconds the controls stay up after the last interaction; resetHideCounter schedules
     * controlDismissRunnable with this delay.
     */
    private static final long CONTROL_SHOW_DURATION = 5000;
    private TrackSelectorView trackSelectorView;
    private SubtitleSelectorView subtitleSelectorView;
    private AudioSelectorView audioSelectorView;
    private View rootView;
    private PlayerControllerCallback playerControllerCallback;
    private Handler mHandler;
    private String backGroundImage;
    public Theme theme;
    /**
     * Local record of the mute state: it is flipped on each mute click and redrawn by initialize
     * through updateMuteButton, but updateMuteButton itself never changes it.
     */
    private boolean muteClicked = false;
    /**
     * When false, resetHideCounter cancels the timer and returns without showing anything, and
     * initialize hides the controller instead of showing it.
     */
    private boolean enableControlShow = true;
    /**
     * setIconSizes returns immediately unless this is true, so it must be set through
     * makeIconSmall before initialize or the fullscreen click for the smaller icon sizes to apply.
     */
    private boolean smallIcons = false;

    /**
     * Chooses which seek bar updatePlayerProgress drives: the ad bar while true, the content bar
     * otherwise.
     */
    private boolean isAdDisplayed = false;
    private boolean isShowingLastAd = false;
    private CustomTextView mAdCounterUi;
    private View mCustomUi;
    private CustomTextView mLearnMoreButton;
    private CustomTextView mSkipButton;
    private LinearLayout mSkipButtonView;

    /**
     * Handler and runnable for the ad timer loop: the runnable reposts itself every 250 ms;
     * isAdDisplayed(true) starts the loop and isAdDisplayed(false) removes it.
     */
    private final Handler mTimerHandler = new Handler();
    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            mTimerHandler.postDelayed(this, 250);
        }
    };
    private String title;
    private String subTitle;
    /**
     * playerControlConfig is set by setConfiguration and read by the rewind/forward durations,
     * orientation switch, time labels and live badge; mPlayerControlConfig is set only inside
     * setControlsFromContentful and is read by showController and showLiveController.
     */
    private PlayerControlConfig playerControlConfig;
    private PlayerControlConfig mPlayerControlConfig;
    private boolean showNextButton;
    /**
     * Offset added to the cached position when drawing the seek bar; it is set while following the
     * live edge and reset to 0 on scrub start and on start over.
     */
    private long differenceMilli = 0;
    /**
     * Marks that the live edge should be followed: it is set by showLiveController, by a scrub
     * released at the live end and by the back-to-live click, and it is cleared after one progress
     * update.
     */
    private boolean isLinear = false;
    /**
     * Tracked only while live, through updatePlayPause; a paused live stream forces the cached
     * duration and position to refresh on each update.
     */
    private boolean isPaused = false;
    /**
     * isLive switches on the live paths in progress, clicks and player state; livePlayback
     * switches the time label to wall-clock time. showLiveController sets both.
     */
    private boolean isLive = false;
    private boolean livePlayback = false;
    /**
     * True while a live stream is treated as sitting at its edge; the raw position and duration
     * are then copied straight into the cache and the forward button stays disabled.
     */
    private boolean stillProgress = true;
    private long mDurationMilli = 0;
    private long mPositionMilli = 0;
    /**
     * Updated only while live; it starts true, so forward stays disabled until a non-buffering
     * state arrives.
     */
    private boolean isBuffer = true;
    /**
     * Counts showController calls while live; watch-from-start is offered only while this is below
     * 2, so starting at 1 it can appear on the first live show only. Setting it to 3 keeps it
     * hidden afterwards.
     */
    private int showStartButtonFlag = 1;
    /**
     * One-shot flag set by the watch-from-start click; the next progress update zeroes the cached
     * position and offset and then clears it.
     */
    private boolean isStartOver = false;
    private TrickPlayHelper trickPlayHelper;
    LottieAnimationView splashAnimationView = null;
    /**
     * Last playback-started flag given to setControlsFromContentful; loadBackground(false) hides
     * the controller only while this is false.
     */
    private boolean mOnPlayBackStart = false;
    private Theme selectorTheme;

    /**
     * Boxed and unboxed in showController; setPipMode takes effect on the next showController.
     */
    private Boolean isPipMode = false;
    private PlayerTimeListener playerTimeListener;

    private Runnable controlDismissRunnable = this::hideController;
    /**
     * Seek bar scrub handling: a drag clears the live offset and cancels auto-hide so the controls
     * stay up while the finger is down; release reports the position, re-arms the timer and
     * decides whether live-edge following resumes. Trick-play preview calls are made only when a
     * helper exists.
     */
    private TimeBar.OnScrubListener scrubListener = new TimeBar.OnScrubListener() {
        @Override
        public void onScrubStart(TimeBar timeBar, long position) {
            differenceMilli = 0;
            mHandler.removeCallbacks(controlDismissRunnable);
            if (trickPlayHelper != null) {
                trickPlayHelper.onStartTracking(getView(CONTROL.VIEW_SEEKBAR), position, playerControllerCallback.getDuration());
            }
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
            playerControllerCallback.onScrubberUpdateLabelPosition(position);
            if (trickPlayHelper != null) {
                trickPlayHelper.onTrackingProgressChanged(getView(CONTROL.VIEW_SEEKBAR), position);
            }
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            playerControllerCallback.onScrubberPositionUpdated(position);
            resetHideCounter();
            // A release exactly at the cached live duration resumes edge following; any other spot
            // becomes a manual position. Example: cached duration 600000, release at 600000 gives
            // isLinear true; release at 590000 gives false.
            if (mDurationMilli == position && isLive) {
                isLinear = true;
                stillProgress = true;
            } else {
                isLinear = false;
                stillProgress = false;
            }
            if (trickPlayHelper != null) {
                trickPlayHelper.onStopTracking(getView(CONTROL.VIEW_SEEKBAR), position);
            }
        }
    };


    /**
     * Any ACTION_DOWN on the touch area or ad seek bar restarts the hide timer (which also shows
     * the controls); for views other than the ad seek bar it returns false so the touch carries on
     * to normal handling.
     */
    private OnTouchListener mTouchAreaListener = (view1, event) -> {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            resetHideCounter();
        }

        // Touches on the ad seek bar are consumed here
        if (getView(CONTROL.VIEW_AD_SEEKBAR) != null && view1.getId() == getView(CONTROL.VIEW_AD_SEEKBAR).getId()) {
            return true;
        }
        return false;
    };

    /**
     * The layout is inflated into this view, so rootView is the view itself; initialize then runs
     * before any callback or configuration exists, and every callback use on that path is
     * null-guarded.
     */
    public PlayerControllerFragment(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.player_controller, this);
        rootView = this;
        initialize();

    }

    /**
     * Only stores the flag; it affects the next resetHideCounter or initialize.
     */
    public void shouldShowControls(boolean shouldShow) {
        this.enableControlShow = shouldShow;
    }

    public void makeIconSmall(boolean shouldMakeSmall) {
        this.smallIcons = shouldMakeSmall;
    }

    /**
     * initialize already re-applies the stored config with the playback flag false; the second
     * pass then applies the real flag, so playback-only controls appear only when mOnPlayBackStart
     * is true. With true, the callback must already be set, because the orientation and track
     * paths call it without a check.
     */
    public void setConfiguration(PlayerControlConfig config, boolean mOnPlayBackStart) {
        Log.e("setConfiguration", String.valueOf(mOnPlayBackStart));
        this.playerControlConfig = config;
        initialize();
        if (rootView != null && config != null) {
            setControlsFromContentful(config, mOnPlayBackStart);
        }
    }

    /**
     * show is unboxed, so it must not be null; true routes through showControlView, which keeps
     * blank text views hidden.
     */
    private void setVisibility(CONTROL type, Boolean show) {
        if (show) {
            showControlView(type);
        } else {
            hideControlView(type);
        }

    }

    /**
     * Can run many times: the pending dismiss is removed from the old Handler before it is
     * replaced, so a stale hide cannot fire later. Listeners and labels are then reapplied, and
     * the auto-hide timer is restarted or the controller hidden according to enableControlShow.
     */
    public void initialize() {
        if (mHandler != null) mHandler.removeCallbacks(controlDismissRunnable);
        mHandler = new Handler();
        setListeners();
        if (enableControlShow) {
            resetHideCounter();
        } else {
            hideController();
        }
        // The portrait sizes are 30 dp icons, no start margin and a 13 sp title; they apply only
        // when smallIcons is set.
        setIconSizes(30, 0, 13);
        trackSelectorView = ((TrackSelectorView) getView(CONTROL.VIEW_QUALITY_TRACKS));
        subtitleSelectorView = ((SubtitleSelectorView) getView(CONTROL.VIEW_SUBTITLE_TRACKS));
        audioSelectorView = ((AudioSelectorView) getView(CONTROL.VIEW_AUDIO_TRACKS));
        // The rewind and forward labels show whole seconds; for example 10000 ms becomes "10".
        setText(CONTROL.VIEW_REWIND_TEXT, String.valueOf(getRewindMs() / 1000));
        setText(CONTROL.VIEW_FORWARD_TEXT, String.valueOf(getForwardMs() / 1000));
        // title and subTitle survive re-initialisation; when they are null or blank, setText hides
        // their views.
        setText(CONTROL.VIEW_TITLE, title);
        setText(CONTROL.VIEW_BREAD_CRUMB, subTitle);
        setText(CONTROL.VIEW_CURRENT_SUBTITLE, AppMessages.get("label_player_subtitles"));
        // An empty string hides the cast label.
        setText(CONTROL.VIEW_CURRENT_CAST, "");
        setText(CONTROL.VIEW_WATCH_FROM_START_TEXT, AppMessages.get("label_watch_from_start"));
        setText(CONTROL.VIEW_NEXT_LABEL, AppMessages.get("button_intro_next"));
        mAdCounterUi = rootView.findViewById(R.id.adCounter);
        mLearnMoreButton = rootView.findViewById(R.id.learnMoreButton);
        mCustomUi = rootView.findViewById(R.id.customUi);
        if (mLearnMoreButton != null) {
            mLearnMoreButton.setOnClickListener(v -> {
            });
        }
        // The skip button is looked up only once; later initialize calls keep the first
        // references.
        if (mSkipButton == null) {
            mSkipButton = ((CustomTextView) rootView.findViewById(R.id.skipButton_text));
            mSkipButtonView = ((LinearLayout) rootView.findViewById(R.id.skipButton));
        }
        setText(CONTROL.LIVE_LABEL, AppMessages.get("label_live"));
        // The stored config is applied with the playback flag false, so every playback-only
        // control stays hidden until setConfiguration passes true.
        if (playerControlConfig != null) {
            setControlsFromContentful(playerControlConfig, false);
        }
        // The mute icon is redrawn from muteClicked, and loadBackground(true) shows the background
        // image, which also restarts the hide counter.
        updateMuteButton(muteClicked);
        loadBackground(true);
    }

    /**
     * Applies a config. The ad theme is applied only when a main theme exists. Every playback-only
     * control is forced hidden until playback has started, the next button also needs
     * showNextButton, and the title always shows. The back button follows the config in both
     * cases, and the time divider is hidden here until setTrackVisibilty re-evaluates it.
     */
    private void setControlsFromContentful(PlayerControlConfig config, boolean mOnPlayBackStart) {
        this.mOnPlayBackStart = mOnPlayBackStart;
        if (config.getTheme() != null) {
            setTheme(config.getTheme());
            setAdTheme(config.getAdTheme());
        }
        if (config.getSelectorTheme() != null) {
            setSelectorTheme(config.getSelectorTheme());
        }
        mPlayerControlConfig = config;
        setVisibility(CONTROL.VIEW_CAST, mOnPlayBackStart);
        setVisibility(CONTROL.VIEW_FORWARD, mOnPlayBackStart ? config.getShowFwdButton() : false);
        setVisibility(CONTROL.VIEW_BREAD_CRUMB, config.getShowBreadCrumbView());
        setVisibility(CONTROL.VIEW_ELAPSED_TIME, mOnPlayBackStart ? config.getShowElapsedTime() : false);
        setVisibility(CONTROL.VIEW_DURATION, mOnPlayBackStart ? config.getShowTotalDuration() : false);
        setVisibility(CONTROL.VIEW_MUTE, mOnPlayBackStart ? config.getShowMuteButton() : false);
        setVisibility(CONTROL.VIEW_NEXT, mOnPlayBackStart && showNextButton ? config.getShowNextButton() : false);
        setVisibility(CONTROL.VIEW_NEXT_LAYOUT, mOnPlayBackStart && showNextButton ? config.getShowNextButton() : false);
        setVisibility(CONTROL.VIEW_PLAY_PAUSE, mOnPlayBackStart ? config.getShowPlayPauseButton() : false);
        setVisibility(CONTROL.VIEW_PREVIOUS, mOnPlayBackStart ? config.getShowPrevButton() : false);
        setVisibility(CONTROL.VIEW_QUALITY_SELECTOR, mOnPlayBackStart ? config.getShowQualitySelector() : false);
        setVisibility(CONTROL.VIEW_SUBTITLE_SELECTOR, mOnPlayBackStart ? config.getShowSubtitleSelector() : false);
        setVisibility(CONTROL.VIEW_AUDIO_SELECTOR, mOnPlayBackStart ? config.getShowAudioSelector() : false);
        setVisibility(CONTROL.VIEW_SEEKBAR, mOnPlayBackStart ? config.getShowSeekBar() : false);
        setVisibility(CONTROL.VIEW_REWIND, mOnPlayBackStart ? config.getShowRewButton() : false);
        setVisibility(CONTROL.VIEW_TITLE, true);
        setVisibility(CONTROL.VIEW_TIME_DIVIDER, false);
        setVisibility(CONTROL.VIEW_PIP_LAYOUT, mOnPlayBackStart ? config.getPipButton() : false);
        // A new TrickPlayHelper is created on each call, or null when seek preview is off, so
        // thumbnails loaded earlier are dropped.
        trickPlayHelper = config.getShowSeekPreview() ? new TrickPlayHelper(getView(CONTROL.VIEW_SCRUB_PREVIEW)) : null;
        setVisibility(CONTROL.VIEW_BACK, config.getShowBackButton());

        // Orientation buttons are decided only after playback starts; before that both are hidden.
        if (mOnPlayBackStart) {
            updateOrientationSwitch();
        } else {
            hideControlView(CONTROL.VIEW_FULLSCREEN);
            hideControlView(CONTROL.VIEW_PORTRAIT);
        }

        setTrackVisibilty(mOnPlayBackStart);
    }

    /**
     * Shows the button that switches to the other mode: portrait shows fullscreen and fullscreen
     * shows portrait; any other size mode leaves both as they are. This needs playerControlConfig
     * and the callback to be non-null.
     */
    public void updateOrientationSwitch() {
        if (playerControlConfig.getShowOrientationSwitch()) {
            if (playerControllerCallback.getPlayerSizeMode() == PlayerSize.Mode.PORTRAIT) {
                showControlView(CONTROL.VIEW_FULLSCREEN);
                hideControlView(CONTROL.VIEW_PORTRAIT);
            } else if (playerControllerCallback.getPlayerSizeMode() == PlayerSize.Mode.FULLSCREEN) {
                showControlView(CONTROL.VIEW_PORTRAIT);
                hideControlView(CONTROL.VIEW_FULLSCREEN);
            }
        } else {
            hideControlView(CONTROL.VIEW_FULLSCREEN);
            hideControlView(CONTROL.VIEW_PORTRAIT);
        }
    }

    private void setSelectorTheme(Theme selectorTheme) {
        this.selectorTheme = selectorTheme;
    }

    /**
     * Falls back to the static "default_popup" page theme when no selector theme was configured;
     * the quality selector still null-checks the result.
     */
    public Theme getSelectorTheme() {
        return this.selectorTheme != null ? this.selectorTheme : ThemeEngine.getInstance().getStaticPageTheme("default_popup");
    }

    /**
     * The loader view is set up only here, which runs from setTheme, so without a theme
     * splashAnimationView stays null and progress show and hide do nothing to it. The animation
     * repeats 10 times at 0.8 speed.
     */
    private void setSplashAnimation() {
        splashAnimationView = ((LottieAnimationView) getView(CONTROL.VIEW_PROGRESS));
        if (splashAnimationView != null) {
            splashAnimationView.setAnimation("loader_animation.json");
            splashAnimationView.setRepeatCount(10);
            splashAnimationView.setSpeed(0.8f);
        }
    }

    /**
     * The sizes are raw pixels, not dp: 120 in PiP and 510 otherwise. This needs
     * setSplashAnimation to have found the loader view first.
     */
    public void resetAnimationView(Boolean isPipMode) {
        ViewGroup.LayoutParams lp = splashAnimationView.getLayoutParams();
        if (isPipMode) {
            lp.height = 120;
            lp.width = 120;
        } else {
            lp.height = 510;
            lp.width = 510;
        }
        splashAnimationView.setLayoutParams(lp);
    }

    /**
     * The seek bar takes background secondary for unplayed, background tertiary for buffered and
     * accent secondary for the scrubber and played parts. After that, header text colours go to
     * the title and track labels, body accent primary to the transport icons and header accent
     * colours to the top-bar icons. With a null theme only the played colour is set, to white.
     */
    private void setTheme(Theme theme) {
        this.theme = theme;
        setSplashAnimation();
        DefaultTimeBar view = ((DefaultTimeBar) getView(CONTROL.VIEW_SEEKBAR));
        if (view != null) {
            if (theme != null) {
                view.setUnplayedColor(getColor(theme.getBody().getBackground().getSecondaryColor().getCode()));
                view.setBufferedColor(getColor(theme.getBody().getBackground().getTertiaryColor().getCode()));
                view.setScrubberColor(getColor(theme.getBody().getAccent().getSecondaryColor().getCode()));
                view.setPlayedColor(getColor(theme.getBody().getAccent().getSecondaryColor().getCode()));
            } else {
                view.setPlayedColor(Color.WHITE);
            }
        }

        if (theme != null) {


            setTextColor(getView(CONTROL.VIEW_TITLE), theme.getHeader().getText().getPrimaryColor().getCode());

            setTextColor(getView(CONTROL.VIEW_BREAD_CRUMB), theme.getHeader().getText().getSecondaryColor().getCode());

            setTextColor(getView(CONTROL.VIEW_REWIND_TEXT), theme.getBody().getAccent().getPrimaryColor().getCode());

            setTextColor(getView(CONTROL.VIEW_FORWARD_TEXT), theme.getBody().getAccent().getPrimaryColor().getCode());

            setTextColor(getView(CONTROL.VIEW_CURRENT_QUALITY), theme.getHeader().getText().getTertiaryColor().getCode());

            setTextColor(getView(CONTROL.VIEW_CURRENT_SUBTITLE), theme.getHeader().getText().getTertiaryColor().getCode());

            setTextColor(getView(CONTROL.VIEW_CURRENT_AUDIO), theme.getHeader().getText().getTertiaryColor().getCode());

            setTextColor(getView(CONTROL.VIEW_WATCH_FROM_START_TEXT), theme.getHeader().getText().getTertiaryColor().getCode());

            setTextColor(getView(CONTROL.VIEW_ELAPSED_TIME), theme.getBody().getText().getSecondaryColor().getCode());

            setTextColor(getView(CONTROL.VIEW_DURATION), theme.getBody().getText().getSecondaryColor().getCode());

            setTextColor(getView(CONTROL.VIEW_CC), theme.getBody().getText().getPrimaryColor().getCode());

            setTextColor(getView(CONTROL.LIVE_LABEL), theme.getBody().getText().getPrimaryColor().getCode());

            setTextColor(getView(CONTROL.VIEW_NEXT_LABEL), theme.getBody().getAccent().getPrimaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_PLAY_PAUSE), theme.getBody().getAccent().getPrimaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_NEXT), theme.getBody().getAccent().getPrimaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_PREVIOUS), theme.getBody().getAccent().getPrimaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_REWIND_ICON), theme.getBody().getAccent().getPrimaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_FORWARD_ICON), theme.getBody().getAccent().getPrimaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_WATCH_FROM_START_ICON), theme.getHeader().getText().getTertiaryColor().getCode());

            // The watch-from-start pill is tinted through its background tint list, not through
            // tintIcon.
            ViewCompat.setBackgroundTintList(getView(CONTROL.VIEW_WATCH_FROM_START), android.content.res.ColorStateList
                    .valueOf(getColor(theme.getBody().getBackground().getDisabledColor().getCode())));

            tintIcon(getView(CONTROL.VIEW_MUTE), theme.getHeader().getAccent().getPrimaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_QUALITY_BUTTON), theme.getHeader().getAccent().getPrimaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_SUBTITLE_BUTTON), theme.getHeader().getAccent().getPrimaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_AUDIO_BUTTON), theme.getHeader().getAccent().getPrimaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_PIP_ICON), theme.getHeader().getAccent().getPrimaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_FULLSCREEN), theme.getHeader().getAccent().getPrimaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_PORTRAIT), theme.getHeader().getAccent().getPrimaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_BACK), theme.getHeader().getAccent().getSecondaryColor().getCode());

            tintIcon(getView(CONTROL.AD_VIEW_BACK), theme.getHeader().getAccent().getSecondaryColor().getCode());

            tintIcon(getView(CONTROL.VIEW_CAST), theme.getHeader().getAccent().getSecondaryColor().getCode());

        }

    }

    /**
     * Styles the ad seek bar and ad UI, and also replaces the theme field, so later reads of
     * theme, such as the back-to-live tint in updatePlayerProgress, use the ad theme once one is
     * configured. A null theme leaves everything unchanged.
     */
    private void setAdTheme(Theme theme) {
        if (theme != null) {
            this.theme = theme;
            DefaultTimeBar view = ((DefaultTimeBar) getView(CONTROL.VIEW_AD_SEEKBAR));
            if (view != null) {
                view.setUnplayedColor(Color.WHITE);
                view.setBufferedColor(getColor(theme.getBody().getBackground().getTertiaryColor().getCode()));
                view.setScrubberColor(getColor(theme.getBody().getAccent().getPrimaryColor().getCode()));
                view.setPlayedColor(getColor(theme.getBody().getAccent().getSecondaryColor().getCode()));
                view.setAdMarkerColor(getColor(theme.getBody().getAccent().getTertiaryColor().getCode()));
                // The shared touch listener consumes touches on the ad bar so it cannot be
                // dragged, and the attached scrub listener has empty bodies.
                view.setOnTouchListener(mTouchAreaListener);
                view.addListener(new TimeBar.OnScrubListener() {
                    @Override
                    public void onScrubStart(TimeBar timeBar, long position) {
                    }

                    @Override
                    public void onScrubMove(TimeBar timeBar, long position) {
                    }

                    @Override
                    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                    }
                });

            }

            setTextColor(mCustomUi, theme.getBody().getText().getPrimaryColor().getCode());

            if (mSkipButton != null) {
                // The skip button background uses the primary button's normal style with the
                // secondary button's edge radius, and its text uses the primary normal text
                // colour.
                mSkipButtonView.setBackground(ThemeDrawable.setBackground(theme.getCompositeStyle().getPrimaryButton().getNormal(), theme.getCompositeStyle().getSecondaryButton().getEdgeRadius()));
                mSkipButton.setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
            }
            if (mLearnMoreButton != null) {
                // The learn-more button is hidden whenever an ad theme is applied.
                mLearnMoreButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Views that are not ImageViews are ignored; ImageViews are treated as ThemableImageView for
     * tinting.
     */
    public void tintIcon(View view, String color) {
        if (view instanceof ImageView) {
            ((ThemableImageView) view).setTint(getColor(color));
        }
    }

    private void setTextColor(View view, String color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getColor(color));
        }
    }

    /**
     * Non-blank text on a TextView is set and made visible; null or whitespace-only text hides any
     * view; non-blank text on a non-TextView does nothing. Example: "  " trims to empty, so the
     * view goes GONE.
     */
    private void setText(CONTROL control, String text) {
        View view = getView(control);
        if (view != null) {
            if (text != null && !text.trim().isEmpty()) {
                if (view instanceof TextView) {
                    ((TextView) view).setText(text);
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DefaultTimeBar view = ((DefaultTimeBar) getView(CONTROL.VIEW_SEEKBAR));
        if (view != null) {
            view.addListener(scrubListener);
        }
    }

    /**
     * Each clickable control is tagged with its CONTROL so onClick can switch on the tag. The
     * subtitle text view is hidden here without a null check, so the layout must contain it.
     */
    private void setListeners() {
        setClickListener(CONTROL.VIEW_PLAY_PAUSE);
        setClickListener(CONTROL.VIEW_NEXT);
        setClickListener(CONTROL.VIEW_NEXT_LAYOUT);
        setClickListener(CONTROL.VIEW_PREVIOUS);
        setClickListener(CONTROL.VIEW_REWIND);
        setClickListener(CONTROL.VIEW_FORWARD);
        setClickListener(CONTROL.VIEW_MUTE);
        setClickListener(CONTROL.VIEW_BACK);
        setClickListener(CONTROL.AD_VIEW_BACK);
        setClickListener(CONTROL.VIEW_QUALITY_SELECTOR);
        setClickListener(CONTROL.VIEW_SUBTITLE_SELECTOR);
        setClickListener(CONTROL.VIEW_AUDIO_SELECTOR);
        setClickListener(CONTROL.VIEW_FULLSCREEN);
        setClickListener(CONTROL.VIEW_PORTRAIT);
        setClickListener(CONTROL.VIEW_BINGE_WATCHING);
        setClickListener(CONTROL.VIEW_CAST);
        setClickListener(CONTROL.VIEW_LIVE);
        setClickListener(CONTROL.VIEW_PIP_ICON);
        setClickListener(CONTROL.VIEW_PIP_LAYOUT);
        setClickListener(CONTROL.VIEW_WATCH_FROM_START);
        View view = getView(CONTROL.VIEW_TOUCH_AREA);
        if (view != null) {
            view.setOnTouchListener(mTouchAreaListener);
        }
        getView(CONTROL.VIEW_CC).setVisibility(View.GONE);
        DefaultTimeBar seekBarUi = ((DefaultTimeBar) getView(CONTROL.VIEW_SEEKBAR));
        if (seekBarUi != null) {
            seekBarUi.addListener(scrubListener);
        }
    }

    private void removeListeners() {
        DefaultTimeBar seekBarUi = ((DefaultTimeBar) getView(CONTROL.VIEW_SEEKBAR));
        if (seekBarUi != null) {
            seekBarUi.removeListener(scrubListener);
        }
    }

    private void setClickListener(CONTROL control) {
        View button = getView(control);
        if (button != null) {
            button.setTag(control);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void hideControlView(CONTROL control) {
        // The progress control is special: hiding it stops the loader and also fades out the
        // background image through loadBackground(false), which can hide the controller too.
        if (control == CONTROL.VIEW_PROGRESS) {
            if (splashAnimationView != null) {
                splashAnimationView.cancelAnimation();
                splashAnimationView.setVisibility(View.GONE);
            }
            loadBackground(false);
            return;
        }
        View view = getView(control);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showControlView(CONTROL control) {

        // The loader is started only when not already visible, so repeated show calls do not
        // restart the animation.
        if (control == CONTROL.VIEW_PROGRESS) {
            if (splashAnimationView != null && splashAnimationView.getVisibility() != View.VISIBLE) {
                splashAnimationView.setVisibility(VISIBLE);
                splashAnimationView.playAnimation();

            }
            return;
        }
        View view = getView(control);
        // A TextView is passed back through setText with its own current text, so a control with
        // empty text is hidden again right away. Example: a title of "" goes VISIBLE and then
        // GONE.
        if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            setText(control, String.valueOf(((TextView) view).getText()));
        } else if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void enableControlView(CONTROL control) {
        // The quality selector is enabled only when the track list has more than 2 entries; for
        // example 2 dims it. The audio selector needs more than 1. Otherwise the control is dimmed
        // and the method returns before the generic enable below.
        if (control == CONTROL.VIEW_QUALITY_SELECTOR && playerControllerCallback!=null) {
            playerControllerCallback.getCurrentTrack(TrackInfo.Type.QUALITY, true);
            TrackInfo trackInfo = playerControllerCallback != null ? playerControllerCallback.getTrackInfo(TrackInfo.Type.QUALITY) : null;
            if (trackInfo == null || trackInfo.size() <= 2) {
                disableControlView(CONTROL.VIEW_QUALITY_SELECTOR);
                return;
            } else {
                Boolean visible = true;
                setVisibility(CONTROL.VIEW_QUALITY_SELECTOR, visible);
            }
        } else if (control == CONTROL.VIEW_AUDIO_SELECTOR) {
            if (playerControllerCallback != null) {
                TrackInfo trackInfo = playerControllerCallback.getTrackInfo(TrackInfo.Type.AUDIO_LANGUAGE);
                if (trackInfo == null || trackInfo.size() <= 1) {
                    disableControlView(CONTROL.VIEW_AUDIO_SELECTOR);
                    return;
                } else {
                    Boolean visible = true;
                    setVisibility(CONTROL.VIEW_AUDIO_SELECTOR, visible);
                }
            }
        }
        // Generic enable: full opacity and clickable again.
        View view = getView(control);
        if (view != null) {
            view.setAlpha(1f);
            view.setEnabled(true);
        }
    }

    @Override
    public void disableControlView(CONTROL control) {
        // The view stays visible at 35% opacity and stops taking clicks.
        View view = getView(control);
        if (view != null) {
            view.setAlpha(0.35f);
            view.setEnabled(false);
        }
    }

    @Override
    public void updatePlayerProgress(long position, long duration, long bufferedPosition) {
        // While an ad plays, the ad seek bar gets the progress instead of the content bar.
        DefaultTimeBar seekBar = ((DefaultTimeBar) getView(isAdDisplayed ? CONTROL.VIEW_AD_SEEKBAR : CONTROL.VIEW_SEEKBAR));
        Log.e("progress1", position + "-" + duration);
        if (seekBar != null) {
            // While following the live edge, the offset puts the drawn position 5 s past the gap
            // to the end. Example: duration 600000 and position 590000 give an offset of 15000.
            if (isLinear && isLive) {
                differenceMilli = duration - position + 5000;
            }
            // The stream counts as "at the edge" unless it is more than 5 s behind and the live
            // label is hidden or not showing the live text.
            if (isLive) {
                if ((duration - position) > 5000 && (((CustomTextView) getView(CONTROL.LIVE_LABEL)).getVisibility() != View.VISIBLE || !((CustomTextView) getView(CONTROL.LIVE_LABEL)).getText().equals(AppMessages.get("label_live")))) {
                    stillProgress = false;
                } else {
                    stillProgress = true;
                }
                // At the edge, forward is disabled and the raw values are cached.
                if (stillProgress) {
                    disableControlView(CONTROL.VIEW_FORWARD);
                    mPositionMilli = position;
                    mDurationMilli = duration;
                } else {
                    // Away from the edge, forward is enabled only while not buffering.
                    if (isBuffer) {
                        disableControlView(CONTROL.VIEW_FORWARD);
                    } else {
                        enableControlView(CONTROL.VIEW_FORWARD);
                    }
                    // The cached duration changes only on the first value, a jump over 100 ms,
                    // edge following or pause. Example: cached 600000 and new 600050 is kept,
                    // while 600200 replaces it.
                    if (mDurationMilli == 0 || (Math.abs(duration - mDurationMilli) > 100) || (isLinear && isLive) || isPaused) {
                        mDurationMilli = duration;
                    }

                    // The cached position changes only when it is empty, jumps more than 5 s, is
                    // following, paused or buffering, and only for a positive position. Example:
                    // cached 100000 and new 103000 leaves the bar at 100000.
                    if ((mPositionMilli == 0 || Math.abs(position - mPositionMilli) > 5000 || (isLinear && isLive) || isPaused || isBuffer) && position > 0) {
                        Log.e("progress2", mPositionMilli + "");
                        mPositionMilli = position;
                    }
                }
            } else {
                // On-demand content copies the raw values every time.
                mDurationMilli = duration;
                mPositionMilli = position;
            }
            // Edge following lasts one update, and a pending start over then resets the bar to
            // position 0 with no offset.
            if (isLinear) isLinear = false;
            if (isStartOver) {
                differenceMilli = 0;
                stillProgress = false;
                mDurationMilli = duration;
                mPositionMilli = 0;
                isStartOver = false;
            }
            Log.e("progress3", mDurationMilli + "-" + (mPositionMilli + differenceMilli));
            seekBar.setDuration(mDurationMilli);
            seekBar.setPosition(mPositionMilli + differenceMilli);
            seekBar.setBufferedPosition(bufferedPosition);
        }
        // In the last 2 s of non-ad content, when autoplay of the next episode is off or no next
        // button is shown, the last-ad flag is set.
        if(!isAdDisplayed && ((duration - position)<2000) && (!CreateApp.canAutoPlayNextEpisode() || !showNextButton)){
            isShowingLastAd = true;
        }

        // Live streams report the wall-clock start time of the frame being played on every update.
        if (isLive) {
            checkEpgData(position, duration);
        }
        // Within 1 s of the cached edge the badge shows a red dot, the live text and a clear
        // background. Otherwise it shows either the back-to-live prompt with a white dot on the
        // accent colour or nothing, depending on the config. This needs playerControlConfig, and
        // theme for the accent.
        if (isLive && (mDurationMilli - (mPositionMilli + differenceMilli))<1000) {
            getView(CONTROL.VIEW_LIVE).setVisibility(VISIBLE);
            setText(CONTROL.LIVE_LABEL, AppMessages.get("label_live"));
            ((ThemableImageView) getView(CONTROL.VIEW_LIVE_ICON)).setIconTint(Color.RED, R.drawable.ic_dot);
            ViewCompat.setBackgroundTintList(getView(CONTROL.VIEW_LIVE), android.content.res.ColorStateList
                    .valueOf(Color.TRANSPARENT));
        } else if (isLive) {
            if (playerControlConfig.getBackToLive()) {
                getView(CONTROL.VIEW_LIVE).setVisibility(VISIBLE);
                setText(CONTROL.LIVE_LABEL, AppMessages.get("label_back_to_live"));
                ((ThemableImageView) getView(CONTROL.VIEW_LIVE_ICON)).setIconTint(Color.WHITE, R.drawable.ic_dot);
                ViewCompat.setBackgroundTintList(getView(CONTROL.VIEW_LIVE), android.content.res.ColorStateList
                        .valueOf(getColor(theme.getBody().getAccent().getSecondaryColor().getCode())));

            } else {
                // View.INVISIBLE keeps the badge's layout space.
                getView(CONTROL.VIEW_LIVE).setVisibility(View.INVISIBLE);
            }

        }
        // The labels always get the raw position and duration, not the cached ones.
        updateProgressLabels(position, duration);
    }

    private void checkEpgData(long position, long duration) {
        // Start time = now − (duration − position). Example: duration 600000 and position 540000
        // give the wall time 60 s ago.
        long startTime = System.currentTimeMillis() - (duration - position);
        if (playerTimeListener != null) {
            playerTimeListener.onTimeChange(startTime);
        }
    }


    @Override
    public void updateProgressLabels(long position, long duration) {
        TextView totalTextTv = (TextView) getView(CONTROL.VIEW_DURATION);
        TextView elapsedTextTv = (TextView) getView(CONTROL.VIEW_ELAPSED_TIME);
        ((TextView) getView(CONTROL.VIEW_TIME_DIVIDER)).setText("/");

        // For live playback the duration label shows the wall-clock time of the current frame as
        // "hh:mm a", and the elapsed label is left untouched.
        if (livePlayback) {
            long startTime = System.currentTimeMillis() - (duration - position);
            Date date = new Date(startTime);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            setText(CONTROL.VIEW_DURATION, sdf.format(date));
            totalTextTv.setVisibility(playerControlConfig.getShowTotalDuration() ? VISIBLE : View.GONE);
        } else {
            // For on-demand content the elapsed label shows either the remaining time or the
            // position, depending on the config, and the divider appears only when both labels
            // show. Example: duration 3600000 and position 600000 pass 3000000 as the remaining
            // time.
            long remainingTime = duration - position;
            totalTextTv.setVisibility(playerControlConfig.getShowTotalDuration() ? View.VISIBLE : View.GONE);
            elapsedTextTv.setVisibility(playerControlConfig.getShowElapsedTime() ? View.VISIBLE : View.GONE);
            totalTextTv.setText(PlayerUtil.stringForTime(duration));
            rootView.findViewById(R.id.timeDivider).setVisibility((playerControlConfig.getShowTotalDuration() && playerControlConfig.getShowElapsedTime()) ? View.VISIBLE : View.GONE);
            elapsedTextTv.setText(PlayerUtil.stringForTime(playerControlConfig.getShowRemainingTime() ? remainingTime : position));
        }
    }

    @Override
    public void updatePlayerTitle(@Nullable String title) {
        if (title != null) {
            this.title = title;
            setText(CONTROL.VIEW_TITLE, title);
        }
    }

    @Override
    public void updateSubTitle(@Nullable String subTitle) {
        if (subTitle != null) {
            this.subTitle = subTitle;
            setText(CONTROL.VIEW_BREAD_CRUMB, subTitle);
        }
    }

    @Override
    public void updateSeekPreviewUrl(String seekPreviewUrl, String bigSeekPreviewUrl) {
        if (trickPlayHelper != null) {
            trickPlayHelper.updateMedia(seekPreviewUrl, bigSeekPreviewUrl);
        }
    }

    /**
     * The pending dismiss is always cancelled first, so at most one is queued. With controls
     * disabled it returns without rescheduling or showing. This relies on initialize having
     * created mHandler.
     */
    private void resetHideCounter() {
        mHandler.removeCallbacks(controlDismissRunnable);
        if (!enableControlShow) return;
        mHandler.postDelayed(controlDismissRunnable, CONTROL_SHOW_DURATION);
        showController();
    }

    /**
     * The callback is notified first. The watch-from-start button follows the showStartButtonFlag
     * count: flag 1 shows it (if the config allows) and moves to 2, so the next call hides it. In
     * PiP the controller area is hidden and only the touch area stays. While live with the flag
     * below 2, this needs mPlayerControlConfig.
     */
    private void showController() {
        if (playerControllerCallback != null)
            playerControllerCallback.onControllerShown();
        if (isLive && showStartButtonFlag < 2) {
            ++showStartButtonFlag;
            if (mPlayerControlConfig.getWatchFromStart())
                showControlView(CONTROL.VIEW_WATCH_FROM_START);
        } else {
            hideControlView(CONTROL.VIEW_WATCH_FROM_START);
        }

        if (!isPipMode) {
            showControlView(CONTROL.VIEW_CONTROLLER_AREA);
            hideControlView(CONTROL.VIEW_TOUCH_AREA);

        } else {
            hideControlView(CONTROL.VIEW_CONTROLLER_AREA);
            showControlView(CONTROL.VIEW_TOUCH_AREA);
        }
    }

    /**
     * Switches on live mode and edge following, and shows the live label and badge.
     * Watch-from-start shows here whenever the config allows, without checking the counter; this
     * needs mPlayerControlConfig.
     */
    public void showLiveController() {
        isLive = true;
        livePlayback = true;
        isLinear = true;
        if (mPlayerControlConfig.getWatchFromStart())
            showControlView(CONTROL.VIEW_WATCH_FROM_START);
        showControlView(CONTROL.LIVE_LABEL);
        showControlView(CONTROL.VIEW_LIVE);

    }

    /**
     * Notifies the callback with onControllerShown and hides the live label and badge; the live
     * state fields are not changed here.
     */
    public void hideLiveController() {
        if (playerControllerCallback != null)
            playerControllerCallback.onControllerShown();
        hideControlView(CONTROL.LIVE_LABEL);
        hideControlView(CONTROL.VIEW_LIVE);

    }

    /**
     * The touch area becomes visible, so the next tap reaches mTouchAreaListener, which restarts
     * the timer and brings the controls back.
     */
    public void hideController() {
        showControlView(CONTROL.VIEW_TOUCH_AREA);
        hideControlView(CONTROL.VIEW_CONTROLLER_AREA);
        if (playerControllerCallback != null)
            playerControllerCallback.onControllerHidden();
    }

    @Override
    public void onClick(View v) {
        // Every click restarts the auto-hide timer before the action runs.
        resetHideCounter();
        if (v.getTag() != null && (v.getTag() instanceof CONTROL || playerControllerCallback == null)) {

            switch ((CONTROL) v.getTag()) {

                case VIEW_PLAY_PAUSE:
                    playerControllerCallback.onPlayPauseClicked();
                    break;
                case VIEW_NEXT:
                case VIEW_NEXT_LAYOUT:
                    playerControllerCallback.onNextClicked();
                    break;
                case VIEW_PREVIOUS:
                    playerControllerCallback.onPreviousClicked();
                    break;
                case VIEW_REWIND:
                    // A rewind or forward on a live stream drops the at-edge state, so the next
                    // progress update treats the position as off-edge.
                    if (isLive) stillProgress = false;
                    playerControllerCallback.onRewindClicked(getRewindMs());
                    break;
                case VIEW_FORWARD:
                    if (isLive) stillProgress = false;
                    playerControllerCallback.onForwardClicked(getForwardMs());
                    break;
                case VIEW_MUTE:
                    // The local flag is toggled, and the callback receives the new state.
                    if (muteClicked) {
                        muteClicked = false;
                        playerControllerCallback.onMuteClicked(false);
                    } else {
                        muteClicked = true;
                        playerControllerCallback.onMuteClicked(true);

                    }
                    break;
                case VIEW_BACK:
                case AD_VIEW_BACK:
                    playerControllerCallback.onBackClicked();
                    break;
                case VIEW_QUALITY_SELECTOR:
                    trackSelectorClicked();
                    break;
                case VIEW_SUBTITLE_SELECTOR:
                    subtitleSelectorClicked();
                    break;
                case VIEW_AUDIO_SELECTOR:
                    audioSelectorClicked();
                    break;
                case VIEW_FULLSCREEN:
                    playerControllerCallback.switchPlayerSizeMode(PlayerSize.Mode.FULLSCREEN);
                    // Fullscreen enlarges the icons to 40 dp with a 10 dp margin and the title to
                    // 20 sp, and only when smallIcons is set.
                    setIconSizes(40, 10, 20);
                    rootView.invalidate();
                    break;
                case VIEW_PORTRAIT:
                    playerControllerCallback.switchPlayerSizeMode(PlayerSize.Mode.PORTRAIT);
                    rootView.invalidate();
                    break;
                case VIEW_CAST:
                    playerControllerCallback.castDownload();
                    break;
                case VIEW_WATCH_FROM_START:
                    // Start over: flag 3 keeps the button hidden in later showController calls
                    // because 3 is not below 2, and isStartOver is consumed by the next progress
                    // update.
                    isStartOver = true;
                    showStartButtonFlag = 3;
                    hideControlView(CONTROL.VIEW_WATCH_FROM_START);
                    playerControllerCallback.onStartOver();
                    break;
                case VIEW_PIP_ICON:
                case VIEW_PIP_LAYOUT:
                    playerControllerCallback.enablePip();
                    break;

                case VIEW_LIVE:
                    // Acts only when the label currently reads the back-to-live text; isLinear
                    // makes the next progress update recompute the edge offset.
                    if (isLive && getView(CONTROL.LIVE_LABEL) != null && ((CustomTextView) getView(CONTROL.LIVE_LABEL)).getText().equals(AppMessages.get("label_back_to_live"))) {
                        isLinear = true;
                        playerControllerCallback.seekToLIveEdge();
                    }
                    break;
            }
        }
    }

    /**
     * Opens the subtitle panel. If it already holds tracks it is simply reshown; otherwise tracks,
     * the current selection and the selector theme are loaded first. Playback is paused and the
     * top and bottom sections are hidden while the panel is open. With no tracks, the panel is
     * hidden and the sections are restored.
     */
    private void subtitleSelectorClicked() {
        if (subtitleSelectorView != null) {
            if (subtitleSelectorView.getTrackInfo() != null) {
                subtitleSelectorView.setVisibility(View.VISIBLE);
                if (playerControllerCallback != null) {
                    playerControllerCallback.pause();
                    subtitleSelectorView.setSpanCount(playerControllerCallback.getPlayerSizeMode());
                }
                hideControlView(CONTROL.VIEW_TOP_SECTION);
                hideControlView(CONTROL.VIEW_BOTTOM_SECTION);
            } else {
                TrackInfo trackInfo = playerControllerCallback.getTrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE);
                if (trackInfo != null) {
                    Track selectedTrack = playerControllerCallback.getCurrentTrack(TrackInfo.Type.SUBTITLE_LANGUAGE, false);
                    subtitleSelectorView.setTheme(getSelectorTheme());
                    if (playerControllerCallback != null) {
                        playerControllerCallback.pause();
                        subtitleSelectorView.setTrackInfo(trackInfo, this, selectedTrack, getContext());
                        subtitleSelectorView.setSpanCount(playerControllerCallback.getPlayerSizeMode());
                        subtitleSelectorView.setVisibility(View.VISIBLE);
                        hideControlView(CONTROL.VIEW_TOP_SECTION);
                        hideControlView(CONTROL.VIEW_BOTTOM_SECTION);
                    }
                } else {
                    subtitleSelectorView.setVisibility(View.GONE);
                    showControlView(CONTROL.VIEW_TOP_SECTION);
                    showControlView(CONTROL.VIEW_BOTTOM_SECTION);

                }
            }
        }
    }

    /**
     * Same flow as the subtitle panel, for audio-language tracks.
     */
    private void audioSelectorClicked() {
        if (audioSelectorView != null) {
            if (audioSelectorView.getTrackInfo() != null) {
                audioSelectorView.setVisibility(View.VISIBLE);
                if (playerControllerCallback != null) {
                    playerControllerCallback.pause();
                    audioSelectorView.setSpanCount(playerControllerCallback.getPlayerSizeMode());
                }
                hideControlView(CONTROL.VIEW_TOP_SECTION);
                hideControlView(CONTROL.VIEW_BOTTOM_SECTION);
            } else {
                TrackInfo trackInfo = playerControllerCallback.getTrackInfo(TrackInfo.Type.AUDIO_LANGUAGE);
                if (trackInfo != null) {
                    Track selectedTrack = playerControllerCallback.getCurrentTrack(TrackInfo.Type.AUDIO_LANGUAGE, false);
                    audioSelectorView.setTheme(getSelectorTheme());
                    if (playerControllerCallback != null) {
                        playerControllerCallback.pause();
                        audioSelectorView.setTrackInfo(trackInfo, this, selectedTrack, getContext());
                        audioSelectorView.setSpanCount(playerControllerCallback.getPlayerSizeMode());
                        audioSelectorView.setVisibility(View.VISIBLE);
                        hideControlView(CONTROL.VIEW_TOP_SECTION);
                        hideControlView(CONTROL.VIEW_BOTTOM_SECTION);
                    }
                } else {
                    audioSelectorView.setVisibility(View.GONE);
                    showControlView(CONTROL.VIEW_TOP_SECTION);
                    showControlView(CONTROL.VIEW_BOTTOM_SECTION);

                }
            }
        }
    }

    /**
     * Same flow for quality tracks, except that the current track is asked for with the flag true
     * and the theme is set only when getSelectorTheme returns one.
     */
    private void trackSelectorClicked() {
        TrackInfo trackInfo;
        if (trackSelectorView != null) {
            if (trackSelectorView.getTrackInfo() != null) {
                trackSelectorView.setVisibility(View.VISIBLE);
                playerControllerCallback.pause();
                trackSelectorView.setSpanCount(playerControllerCallback.getPlayerSizeMode());
                hideControlView(CONTROL.VIEW_TOP_SECTION);
                hideControlView(CONTROL.VIEW_BOTTOM_SECTION);
            } else {
                trackInfo = playerControllerCallback.getTrackInfo(TrackInfo.Type.QUALITY);
                if (trackInfo != null) {
                    Track selectedTrack;
                    if (playerControllerCallback != null) {
                        playerControllerCallback.pause();
                        selectedTrack = playerControllerCallback.getCurrentTrack(TrackInfo.Type.QUALITY, true);
                    } else {
                        selectedTrack = null;
                    }
                    if (getSelectorTheme() != null) {
                        trackSelectorView.setTheme(getSelectorTheme());
                    }

                    trackSelectorView.setTrackInfo(trackInfo, this, selectedTrack, getContext());
                    trackSelectorView.setSpanCount(playerControllerCallback.getPlayerSizeMode());
                    trackSelectorView.setVisibility(View.VISIBLE);
                    hideControlView(CONTROL.VIEW_TOP_SECTION);
                    hideControlView(CONTROL.VIEW_BOTTOM_SECTION);


                } else {
                    trackSelectorView.setVisibility(View.GONE);
                    showControlView(CONTROL.VIEW_TOP_SECTION);
                    showControlView(CONTROL.VIEW_BOTTOM_SECTION);

                }
            }
        }
    }


    /**
     * Looks up the view by id on every call, with no caching; it returns null when rootView is
     * null or the control has no mapping here.
     */
    public View getView(CONTROL control) {
        if (rootView != null) {
            switch (control) {
                case VIEW_PLAY_PAUSE:
                    return rootView.findViewById(R.id.button_play_pause);
                case VIEW_NEXT:
                    return rootView.findViewById(R.id.button_next);
                case VIEW_NEXT_LAYOUT:
                    return rootView.findViewById(R.id.nexy_layout);
                case VIEW_PREVIOUS:
                    return rootView.findViewById(R.id.button_previous);
                case VIEW_REWIND:
                    return rootView.findViewById(R.id.button_rev);
                case VIEW_FORWARD:
                    return rootView.findViewById(R.id.button_fwd);
                case VIEW_MUTE:
                    return rootView.findViewById(R.id.button_mute);
                case VIEW_BACK:
                    return rootView.findViewById(R.id.button_back);
                case AD_VIEW_BACK:
                    return rootView.findViewById(R.id.ad_button_back);
                case VIEW_QUALITY_SELECTOR:
                    return rootView.findViewById(R.id.button_quality_settings);
                case VIEW_SUBTITLE_SELECTOR:
                    return rootView.findViewById(R.id.button_subtitle_settings);
                case VIEW_AUDIO_SELECTOR:
                    return rootView.findViewById(R.id.button_audio_settings);
                case VIEW_FULLSCREEN:
                    return rootView.findViewById(R.id.button_to_fullScreen);
                case VIEW_PORTRAIT:
                    return rootView.findViewById(R.id.button_to_portrait);
                case VIEW_CAST:
                    return rootView.findViewById(R.id.button_cast_settings);
                case VIEW_WATCH_FROM_START:
                    return rootView.findViewById(R.id.watch_from_start_layout);
                case VIEW_PIP_ICON:
                    return rootView.findViewById(R.id.button_pip_icon);
                case VIEW_PIP_LAYOUT:
                    return rootView.findViewById(R.id.button_pip_layout);
                case VIEW_LIVE:
                    return rootView.findViewById(R.id.liveView);
                case VIEW_NEXT_LABEL:
                    return rootView.findViewById(R.id.next_label);
                case VIEW_CONTROLLER_AREA:
                    return rootView.findViewById(R.id.view_controller_area);
                case VIEW_TOUCH_AREA:
                    return rootView.findViewById(R.id.view_touch_area);
                case VIEW_REWIND_ICON:
                    return rootView.findViewById(R.id.img_rev);
                case VIEW_REWIND_TEXT:
                    return rootView.findViewById(R.id.text_rew);
                case VIEW_FORWARD_ICON:
                    return rootView.findViewById(R.id.img_fwd);
                case VIEW_FORWARD_TEXT:
                    return rootView.findViewById(R.id.text_fwd);
                case VIEW_SCRUB_PREVIEW:
                    return rootView.findViewById(R.id.preview_wrapper);
                case VIEW_SEEKBAR:
                    return rootView.findViewById(R.id.seekBar);
                case VIEW_AD_SEEKBAR:
                    return rootView.findViewById(R.id.adSeekBar);
                case VIEW_ELAPSED_TIME:
                    return rootView.findViewById(R.id.running_time);
                case VIEW_DURATION:
                    return rootView.findViewById(R.id.total_time);
                case VIEW_TITLE:
                    return rootView.findViewById(R.id.title);
                case VIEW_BREAD_CRUMB:
                    return rootView.findViewById(R.id.subTitle);
                case VIEW_PROGRESS:
                    return rootView.findViewById(R.id.progress_buffering_view);
                case VIEW_QUALITY_BUTTON:
                    return rootView.findViewById(R.id.button_quality_icon);
                case VIEW_CURRENT_QUALITY:
                    return rootView.findViewById(R.id.current_quality);
                case VIEW_QUALITY_TRACKS:
                    return rootView.findViewById(R.id.trackSelectorView);
                case VIEW_SUBTITLE_BUTTON:
                    return rootView.findViewById(R.id.button_subtitle_icon);
                case VIEW_AUDIO_BUTTON:
                    return rootView.findViewById(R.id.button_audio_icon);
                case VIEW_CURRENT_SUBTITLE:
                    return rootView.findViewById(R.id.current_subtitle);
                case VIEW_CURRENT_AUDIO:
                    return rootView.findViewById(R.id.current_audio);
                case VIEW_CURRENT_CAST:
                    return rootView.findViewById(R.id.current_cast);
                case VIEW_SUBTITLE_TRACKS:
                    return rootView.findViewById(R.id.subtitleSelectorView);
                case VIEW_AUDIO_TRACKS:
                    return rootView.findViewById(R.id.audioSelectorView);
                case VIEW_TOP_SECTION:
                    return rootView.findViewById(R.id.topSection);
                case VIEW_BOTTOM_SECTION:
                    return rootView.findViewById(R.id.bottomSection);
                case VIEW_BINGE_WATCHING:
                    return rootView.findViewById(R.id.bingeView);
                case VIEW_TIME_DIVIDER:
                    return rootView.findViewById(R.id.timeDivider);
                case VIEW_TIMESECTION:
                    return rootView.findViewById(R.id.timeSection);
                case VIEW_LIVE_ICON:
                    return rootView.findViewById(R.id.liveViewIcon);
                case LIVE_LABEL:
                    return rootView.findViewById(R.id.live_label);
                case VIEW_CC:
                    return rootView.findViewById(R.id.tv_subtitles);
                case VIEW_WATCH_FROM_START_TEXT:
                    return rootView.findViewById(R.id.watch_from_start_text);
                case VIEW_WATCH_FROM_START_ICON:
                    return rootView.findViewById(R.id.watch_from_start_icon);
            }
        }
        return null;
    }

    public void setPlayerControllerCallback(PlayerControllerCallback playerControllerCallback) {
        this.playerControllerCallback = playerControllerCallback;
    }

    /**
     * The config gives seconds, converted to ms; example: 10 → 10000. Without a config or value,
     * the default is 30000. getForwardMs works the same way.
     */
    public long getRewindMs() {
        if (playerControlConfig != null && playerControlConfig.getRewDurations() != null) {
            return playerControlConfig.getRewDurations() * 1000;
        }
        return 30000;
    }

    public long getForwardMs() {
        if (playerControlConfig != null && playerControlConfig.getFwdDurations() != null) {
            return playerControlConfig.getFwdDurations() * 1000;
        }
        return 30000;
    }

    @Override
    public void updatePlayPause(boolean play) {
        // play=true shows the pause icon and play=false the play icon; isPaused is tracked only
        // for live streams.
        ImageView playPauseBtn = (ImageView) getView(CONTROL.VIEW_PLAY_PAUSE);
        if (playPauseBtn != null) {
            if (play) {
                if (isLive) isPaused = false;
                playPauseBtn.setImageResource(R.drawable.ic_controller_pause);
            } else {
                if (isLive) isPaused = true;
                playPauseBtn.setImageResource(R.drawable.ic_controller_play);
            }
        }

    }

    @Override
    public Boolean seekToEdge() {
        // True only while following the live edge and within 10 s of the cached duration. Example:
        // 600000 − 595000 = 5000 gives true.
        if (isLinear && (((mDurationMilli) - (mPositionMilli)) < 10000)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void updateMuteButton(boolean onMute) {

        // onMute=true shows the unmute icon; muteClicked is not changed here.
        ImageView muteBtn = (ImageView) getView(CONTROL.VIEW_MUTE);
        if (muteBtn != null) {
            if (onMute) {
                muteBtn.setImageResource(R.drawable.ic_unmute);
            } else {
                muteBtn.setImageResource(R.drawable.ic_mute);
            }
        }
    }

    @Override
    public void onTrackSelected(Track track, TrackInfo.Type trackType) {
        // A null track skips applying and saving but still restores the controls. The track's text
        // is saved to preferences under its type. onPlayPauseClicked pairs with the pause() issued
        // when the selector opened.
        if (track != null) {
            if (playerControllerCallback != null)
                playerControllerCallback.setTrack(track, trackType);
            saveTrackToPref(track.getText(), trackType);
            if (trackType == TrackInfo.Type.QUALITY && trackSelectorView != null) {
                trackSelectorView.setVisibility(View.GONE);
            }
            if (trackType == TrackInfo.Type.SUBTITLE_LANGUAGE && subtitleSelectorView != null) {
                subtitleSelectorView.setVisibility(View.GONE);
            }
            if (trackType == TrackInfo.Type.AUDIO_LANGUAGE && audioSelectorView != null) {
                audioSelectorView.setVisibility(View.GONE);
            }
        }
        if (playerControllerCallback != null)
            playerControllerCallback.onPlayPauseClicked();
        showControlView(CONTROL.VIEW_TOP_SECTION);
        showControlView(CONTROL.VIEW_BOTTOM_SECTION);

    }

    @Override
    public void updateCastButton(boolean show) {
        setVisibility(CONTROL.VIEW_CAST, show);
    }

    @Override
    public void showNextButton(boolean showNext) {
        // Only stored; it takes effect on the next setControlsFromContentful.
        showNextButton = showNext;
    }

    private void saveTrackToPref(String text, TrackInfo.Type trackType) {
        // A new PreferencesHelper is created for each save, and only the three known track types
        // are saved.
        if (trackType == TrackInfo.Type.QUALITY) {
            new PreferencesHelper().saveCurrentPlayerQuality(text);
        }
        if (trackType == TrackInfo.Type.SUBTITLE_LANGUAGE) {
            new PreferencesHelper().saveCurrentPlayerSubtitle(text);
        }
        if (trackType == TrackInfo.Type.AUDIO_LANGUAGE) {
            new PreferencesHelper().saveCurrentPlayerAudio(text);
        }
    }

    @Override
    public void onCloseClicked(TrackInfo.Type trackType) {
        if (trackType == TrackInfo.Type.QUALITY && trackSelectorView != null) {
            trackSelectorView.setVisibility(View.GONE);
        }
        if (trackType == TrackInfo.Type.SUBTITLE_LANGUAGE && subtitleSelectorView != null) {
            subtitleSelectorView.setVisibility(View.GONE);
        }
        if (trackType == TrackInfo.Type.AUDIO_LANGUAGE && audioSelectorView != null) {
            audioSelectorView.setVisibility(View.GONE);
        }
        if (playerControllerCallback != null)
            playerControllerCallback.onPlayPauseClicked();
        showControlView(CONTROL.VIEW_TOP_SECTION);
        showControlView(CONTROL.VIEW_BOTTOM_SECTION);

    }

    @Override
    public void hideTimeSection(boolean hideTimeSection) {
        setVisibility(CONTROL.VIEW_TIMESECTION, !hideTimeSection);
    }

    public void setTrickPlayEmpty() {
        if (trickPlayHelper != null) {
            trickPlayHelper.setthumbImages(null);
        }
    }

    /**
     * When connected, the subtitle selector shows only with 2 or more tracks, the time views
     * follow the config and the time section shows if either time label does. When not connected,
     * only the quality selector is hidden. The connected path needs the callback and
     * playerControlConfig.
     */
    public void setTrackVisibilty(boolean connected) {
        TrackInfo trackInfo;
        if (connected) {
            trackInfo = playerControllerCallback.getTrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE);
            setVisibility(CONTROL.VIEW_SUBTITLE_SELECTOR, trackInfo != null && trackInfo.size() != 1 && trackInfo.size() != 0);
        } else {
            setVisibility(CONTROL.VIEW_QUALITY_SELECTOR, false);
        }
        if (connected) {
            setVisibility(CONTROL.VIEW_ELAPSED_TIME, playerControlConfig.getShowElapsedTime());
            setVisibility(CONTROL.VIEW_DURATION, playerControlConfig.getShowTotalDuration());
            setVisibility(CONTROL.VIEW_TIME_DIVIDER, playerControlConfig.getShowTotalDuration() && playerControlConfig.getShowElapsedTime());
            setVisibility(CONTROL.VIEW_TIMESECTION, playerControlConfig.getShowTotalDuration() || playerControlConfig.getShowElapsedTime());
        }
    }

    @Override
    public MediaRouteButton getCastButton() {
        return ((MediaRouteButton) rootView.findViewById(R.id.media_route_button));
    }

    @Override
    public void isAdDisplayed(boolean idDisplay) {
        Log.d("updateCustomUi", idDisplay ? "true" : "false");
        isAdDisplayed = idDisplay;
        if (isAdDisplayed) {
            mTimerHandler.post(mTimerRunnable);
            hideController();

        } else {
            mTimerHandler.removeCallbacks(mTimerRunnable);
            mCustomUi.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void isShowingLastAd(boolean idDisplay) {
        isShowingLastAd = idDisplay;
    }

    @Override
    public void playerState(int state) {
        // The buffering state is recorded only for live streams, where it gates the forward
        // button.
        if(isLive) {
            isBuffer = state == Player.STATE_BUFFERING;
        }
    }

    @Override
    public void loadPlayerImage(String backGroundImage) {
        // Stores the image URL and loads it right away, which also restarts the hide counter.
        this.backGroundImage = backGroundImage;
        loadBackground(true);
    }

    @Override
    public void hideBackground(boolean hideBackGround) {
        // The flag is passed on unchanged as loadBackground's load argument.
        loadBackground(hideBackGround);
    }

    /**
     * Passing false fades the image out over 400 ms and then sets it GONE. Passing true resets the
     * hide timer, fades the image in over 100 ms and loads it with a 300 ms cross-fade. Any
     * exception here is swallowed.
     */
    public void loadBackground(boolean load) {
        if (rootView == null) {
            return;
        }
        try {
            ImageView image = ((ImageView) (rootView.findViewById(R.id.background_image)));
            if (!load && image != null) {
                // Before playback has started, fading out the background also hides the
                // controller.
                if(!mOnPlayBackStart){
                    hideController();
                }
                image.animate().alpha(0.0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // GONE after the fade, so the image takes no layout space until shown
                        // again.
                        image.setVisibility(View.GONE);
                    }
                });
            }

            // Loading the image restarts the hide counter, so showing the background also shows
            // the controls.
            if (getContext() != null && load && image != null) {
                resetHideCounter();
                image.animate().alpha(1.0f).setDuration(100);
                Glide.with(getContext()).load(backGroundImage).fitCenter().transition( DrawableTransitionOptions.withCrossFade(300)).into(image);

            }
        } catch (Exception ignored) {

        }
    }

    public void setListener(PlayerTimeListener playerTimeListener) {
        this.playerTimeListener = playerTimeListener;

    }

    /**
     * Only read by showController, so it takes effect on the next show.
     */
    public void setPipMode(Boolean pipMode) {
        isPipMode = pipMode;
    }

    /**
     * One LayoutParams instance gives all eight header icons a square size and start margin.
     * Example: 30 dp at density 2 becomes 60 px. A missing icon view would throw here, since there
     * are no null checks.
     */
    private void setIconSizes(int iconWidth, int iconStartMargin, int titleSize) {
        if (!smallIcons) return;
        final int iconWidthPx = dpToPx(iconWidth);
        final int iconStartMarginPx = dpToPx(iconStartMargin);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconWidthPx, iconWidthPx);
        params.setMarginStart(iconStartMarginPx);

        CustomTextView textView = (CustomTextView) getView(CONTROL.VIEW_TITLE);
        if (textView != null) {
            textView.setTextSize(titleSize);
        }
        getView(CONTROL.VIEW_MUTE).setLayoutParams(params);
        getView(CONTROL.VIEW_QUALITY_BUTTON).setLayoutParams(params);
        getView(CONTROL.VIEW_SUBTITLE_BUTTON).setLayoutParams(params);
        getView(CONTROL.VIEW_AUDIO_BUTTON).setLayoutParams(params);
        getView(CONTROL.VIEW_PIP_ICON).setLayoutParams(params);
        getView(CONTROL.VIEW_CAST).setLayoutParams(params);
        getView(CONTROL.VIEW_FULLSCREEN).setLayoutParams(params);
        getView(CONTROL.VIEW_PORTRAIT).setLayoutParams(params);
    }

    /**
     * Rounds to the nearest pixel; example: 30 dp at density 2.625 is 78.75, which rounds to 79.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Same conversion using the font-scaled density; example: 20 sp at 3.0 gives 60 px.
     */
    private int spToPx(int sp) {
        return Math.round(sp * getResources().getDisplayMetrics().scaledDensity);
    }
}
