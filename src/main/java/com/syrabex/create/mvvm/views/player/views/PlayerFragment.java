/*
 * Hosts a video player inside a FrameLayout, owning one Exoplayer at a time plus a controller
 * overlay reached through PlayerControlBridge, an error view and a poster image. Callers pass a
 * MediaObj to loadPlayerData, call initialize, then start playback through getPlayerInterface(),
 * which fetches a stream via PlaybackHelper, rebuilds the player in startPlaybackView and loads it
 * in loadStream. A Handler runnable plus the pause, end and seek paths save progress through
 * callUpdateProgress to local databases and the server. Shared flags such as onplayBackStarted,
 * isOnPlayBackEnded and fullscreenSizeClicked decide which of these paths run, so the order of
 * callbacks matters.
 */
package com.syrabex.create.mvvm.views.player.views;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Rational;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.custom.PopUpDialog;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.helpers.NetworkHelper;
import com.syrabex.create.helpers.OpenItemHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem;
import com.syrabex.create.mvvm.database.epgdatabase.EpgItem;
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper;
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper;
import com.syrabex.create.mvvm.helpers.analytics.Attributes;
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack;
import com.syrabex.create.mvvm.rest.PlayerApi;
import com.syrabex.create.mvvm.rest.callbacks.StreamCallback;
import com.syrabex.create.mvvm.rest.models.analytics.VideoEvent;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.PlayerTimeListener;
import com.syrabex.create.mvvm.util.ScheduleDataListener;
import com.syrabex.create.mvvm.util.ScheduleDataUtil;
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil;
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.PipScreenActivity;
import com.syrabex.create.mvvm.views.activities.WatchLiveAndUpNextActivity;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.player.Exoplayer;
import com.syrabex.create.mvvm.views.player.PlaybackHelper;
import com.syrabex.create.mvvm.views.player.PlayerControlBridge;
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface;
import com.syrabex.create.mvvm.views.player.interfaces.PlayerInterface;
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration;
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig;
import com.syrabex.create.mvvm.views.player.models.PlayerController;
import com.syrabex.create.mvvm.views.player.models.PlayerLogglyStats;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.BingeView;
import com.syrabex.create.player.ConcurrencyObj;
import com.syrabex.create.player.CustomImaAdsLoader;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.player.chromecast.CastSelector;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.rest.models.Stream;
import com.syrabex.create.rest.models.stream.StreamObj;
import com.syrabex.create.rest.models2.NextPreviousResponse;
import com.syrabex.create.rest.models2.PlaybackProgress;
import com.syrabex.create.rest.models2.ProgressContent;
import com.syrabex.create.utils.GoogleAnalyticsUtils;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.database.DownloadItemDataBase;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.framework.CastButtonFactory;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import laola1.wrc.R;

import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * One instance is the listener for many sources at once: Exoplayer state and errors, BingeView
 * timing and play actions, audio focus, the error view's buttons, ConcurrencyUtil results, EPG
 * data from ScheduleDataUtil and schedule time ticks, so each callback below works on the same
 * shared fields.
 */
public class PlayerFragment extends FrameLayout implements Exoplayer.Listener, BingeView.TimeCallback, AudioManager.OnAudioFocusChangeListener, PlayerErrorCallBack, ConcurrencyUtil.ConcurrencyUtilCallback, BingeView.BingeActionCallback, ScheduleDataListener, PlayerTimeListener {

    /**
     * Action of the broadcast fired by the picture-in-picture remote action; the PendingIntents
     * built in updatePipParm and updatePipController are limited to this app's package and
     * received by mReceiver.
     */
    private static final String ACTION_MEDIA_CONTROL = "mediVB_control";
    /**
     * Values carried in the EXTRA_CONTROL_TYPE extra; the receiver in updatePipParm switches on
     * them, and any other value, including the default 0 when the extra is missing, is ignored.
     */
    private static final int CONTROL_TYPE_PAUSE = 2;
    private static final int CONTROL_TYPE_PLAY = 1;
    private static final String EXTRA_CONTROL_TYPE = "control_type";
    /**
     * Request codes keep the play and the pause PendingIntent distinct; with one shared code,
     * getBroadcast would hand back the existing immutable intent still carrying its old extra.
     */
    private static final int REQUEST_PAUSE = 2;
    private static final int REQUEST_PLAY = 1;
    public static final String TAG = "PlayerFragment";
    /**
     * Source of the portrait and fullscreen control sets and of the picture-in-picture switch;
     * replaced whenever initialize(PlayerConfiguration) runs.
     */
    private PlayerConfiguration playerConfiguration;
    private PlayerStatsView mPlayerStatsView;
    private AnalyticHelper analyticHelper;
    AdsManager mAdsManager;
    private CustomImaAdsLoader adsLoader;
    private StyledPlayerView videoSurfacePlayerView;
    private View playerControlHolder;
    private PlayerControllerFragment playerControllerFragment;
    private PlayerControlBridge playerControlBridge;
    private PlayerInterface mPlayerInterface;
    private Exoplayer mExoplayer;
    private MediaObj mMediaObj;
    private AudioManager mAudioManager;
    /**
     * Set when audio focus is lost and cleared by requestAudioFocus; onAudioFocusChange resumes on
     * AUDIOFOCUS_GAIN only while it is true, so focus regained after a user pause does not restart
     * playback.
     */
    private boolean isPausedByAudioFocusLoss;
    private ExoPlaybackException mExoPlaybackException;
    private Handler handler;
    private PlayBackStatusInterface mPlayBackStatusInterface;
    /**
     * True after the sibling lookup reported a next episode; startPlayback then skips the
     * immediate local start of an offline item and goes straight to callStream.
     */
    boolean nextMediaobj = false;
    /**
     * Marks a pending cast hand-off; onConcurrencyUnlockSuccess reads it to reopen the media
     * through OpenItemHelper once the concurrency session has been released.
     */
    private Boolean onCastClick = false;
    /**
     * Mirrors the configuration's debug flag; when true, a long press on the statusEnabler view
     * makes the stats view visible, and the flag is passed to each new Exoplayer.
     */
    boolean enableSecretScreen = false;
    private ImageView mediaImageView;
    private PlayerErrorView playerErrorView;
    private PlayerSize fullscreenSize;
    private PlayerSize portraitSize;

    private PlayerControlConfig playerControlConfig;
    /**
     * True from onPlaybackStarted until stopPlayback or playNextVideo; the progress timer,
     * pausePlayback and stopPlayback write progress only while it is set, and it is passed to the
     * controller's setConfiguration.
     */
    boolean onplayBackStarted = false;
    /**
     * While true, callUpdateProgress returns at once; set by stopPlayback, onBackPressed,
     * playNextVideo and the ended path, and cleared again by onPlaybackStarted.
     */
    boolean isOnPlayBackEnded = false;
    /* State params */
    private PlayerSize.Mode currentPlayerSizeMode;
    private PlayerSize.Mode initialSize = null;
    /**
     * Set once an error view has been shown; updatePipChanges uses it to hide the error details in
     * picture-in-picture and show them again afterwards.
     */
    boolean onErrorEncountered = false;
    /**
     * Epoch milliseconds captured when the view is constructed, sent as the start time with the
     * buffer, seek, pause, stop, resume, subtitle and complete events; the start event sends the
     * current time instead.
     */
    private String playBackStartTime = String.valueOf(System.currentTimeMillis());
    /**
     * Read by getPlayedDuration; while it is null the reported played portion is 0.
     */
    private Long totalDurationPlayed;
    /**
     * Playback position kept when showFatalError finds the API unreachable, so
     * onErrorOkButtonClicked can restart from the same point.
     */
    private long currentProgress = 0L;
    private Activity context = null;
    private BroadcastReceiver mReceiver;
    private PlayerLogglyStats playerLogglyStats = new PlayerLogglyStats();
    /**
     * Set by onNextClicked so that onConcurrencyUnlockSuccess knows the release came from a
     * next-episode request rather than from a cast.
     */
    private Boolean nextButtonClicked = false;
    private Boolean isPipMode = false;
    private String recommededId = null;
    /**
     * While true, player positions are not copied into mMediaObj and callUpdateProgress skips
     * saving, so ad time is not stored as content progress.
     */
    private boolean isAdPlaying;
    /**
     * Raised before the view moves to another container for a size or PiP change; onViewRemoved,
     * onDetachedFromWindow and onAttachedToWindow then skip their teardown and restart logic, and
     * onAttachedToWindow clears it, so one raise covers one detach and reattach.
     */
    private boolean fullscreenSizeClicked = false;
    Boolean smallIcons = false;
    private PlaybackHelper playbackHelper;
    private ScheduleDataUtil scheduleDataUtil;
    /**
     * True when the player sits in an in-page picture-in-picture slot; back in fullscreen then
     * shrinks to portrait instead of leaving, and the PiP button hands control to the host.
     */
    private boolean isPipInPage = false;
    private boolean isPortraitPlayerSupported = false;
    private ConcurrencyUtil concurrencyUtil;
    /**
     * EPG entries delivered by ScheduleDataUtil for linear streams; onTimeChange picks the current
     * title from them.
     */
    private List<EpgItem> fetchedData;
    /**
     * Set in initialize; stopPlayback measures the seconds since then for its short-session log.
     */
    private long startTime = 0;
    /**
     * Tracks the last play or pause choice from the controls; analyticsCall sends position events
     * only while it is true.
     */
    boolean isVideoPlaying = true;

    /**
     * The layout is inflated here but its views are looked up only in initialize, so initialize
     * must run before any playback call.
     */
    public PlayerFragment(Activity context, PlayerConfiguration playerConfiguration, PlayBackStatusInterface mPlayerFullscreenInteractionListener, PlayerSize.Mode initialSize) {
        super(context);
        this.playerConfiguration = playerConfiguration;
        this.mPlayBackStatusInterface = mPlayerFullscreenInteractionListener;
        this.context = context;
        this.initialSize = initialSize;
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_player, this);
    }

    /**
     * Replaces the activity used for orientation, PiP, receivers and the isUiSafe check, for
     * example after the view has been moved into another activity.
     */
    public void setContext(Activity context) {
        this.context = context;
    }


    /**
     * Resolves the layout's views, builds the two size presets and the controller, and wires
     * casting. The portrait preset is full width with a 16:9 height, for example 1080 px wide
     * gives (int)(1080 * 0.5625) = 607 px high; the fullscreen preset uses -1, the value of
     * MATCH_PARENT, for both sides. It can run again on a view that already has a player, which it
     * then rebinds to the surface instead of creating a new one.
     */
    public void initialize(PlayerConfiguration playerConfiguration) {
        this.playerConfiguration = playerConfiguration;
        startTime = System.currentTimeMillis();
        int width = DisplayUtil.getScreenWidth(null);
        enableSecretScreen = this.playerConfiguration != null ? playerConfiguration.getDebugModeEnabled() : false;
        this.fullscreenSize = new PlayerSize(-1, -1);
        this.portraitSize = new PlayerSize(width, (int) (width * 0.5625f), 0, 0, 0, 0);
        this.currentPlayerSizeMode = this.initialSize;
        videoSurfacePlayerView = findViewById(R.id.player_surface);
        playerControlHolder = findViewById(R.id.player_controller_holder);
        mPlayerStatsView = findViewById(R.id.playerStatsView);
        playerErrorView = findViewById(R.id.player_error_view);
        mediaImageView = findViewById(R.id.imageView);

        // Returning false leaves the long press unconsumed, so other handlers on the same view
        // still receive it.
        if (findViewById(R.id.statusEnabler) != null && enableSecretScreen) {
            findViewById(R.id.statusEnabler).setOnLongClickListener(view -> {
                if (mPlayerStatsView != null) {
                    mPlayerStatsView.setVisibility(View.VISIBLE);
                }
                return false;
            });
        }
        // With a player already present, only the view bindings are refreshed; the poster stays
        // visible only when nothing is loaded or playback has ended.
        if (mExoplayer != null) {
            mExoplayer.setPlayerView(videoSurfacePlayerView);
            mExoplayer.setStatsView(mPlayerStatsView);
            boolean shouldShowImage = mExoplayer.getPlaybackState() == Player.STATE_IDLE || mExoplayer.getPlaybackState() == Player.STATE_ENDED;
            mediaImageView.setVisibility((shouldShowImage) ? VISIBLE : GONE);
        }

        // The controller must exist before the control config is applied, and the bridge created
        // here is used by setPlayerControlConfigAndControlBridge.
        setPlayerControllerFragment();
        setPlayerControlConfigAndControlBridge();

        //chromecast relay
        if (mediaRouteButton == null) {
            // The cast button lives in the controller's layout, so this lookup only works after
            // setPlayerControllerFragment has added it; it is done once and the result kept.
            mediaRouteButton = playerControllerFragment.findViewById(R.id.media_route_button);
        }

        PlayerConfiguration playerConfig = ContentfulUtil.Companion.getCastConfiguration();
        // Cast wiring only happens in CastActivity hosts; elsewhere the button keeps its layout
        // state.
        if (getContext() instanceof CastActivity) {
            ((CastActivity) getContext()).initPlayerChromecast(mediaRouteButton);
            setCastButton(playerConfig.isAllowCasting());
        }

        // Only linear items fetch EPG and schedule data; the result arrives in
        // onDataFetchedFromEpg and drives the title updates in onTimeChange. mMediaObj must be
        // loaded before initialize for this to run.
        if (mMediaObj != null && mMediaObj.isLinear()) {
            scheduleDataUtil = new ScheduleDataUtil(this);
            scheduleDataUtil.fetchEpgAndScheduleData(false);
        }
    }


    /**
     * Creates and attaches the controller only once, hidden and using the small-icon choice made
     * before this call, while the bridge between the PlayerInterface and the controller is rebuilt
     * on every call and registered as the controller's callback.
     */
    private void setPlayerControllerFragment() {
        if (playerControllerFragment == null) {
            playerControllerFragment = new PlayerControllerFragment(context);
            playerControllerFragment.shouldShowControls(false);
            playerControllerFragment.makeIconSmall(smallIcons);
            playerControllerFragment.setListener(this);
            FrameLayout fragmentHolder = findViewById(R.id.player_controller_holder);
            fragmentHolder.addView(playerControllerFragment);
        }
        playerControlBridge = new PlayerControlBridge(getPlayerInterface(), playerControllerFragment);
        playerControllerFragment.setPlayerControllerCallback(playerControlBridge);


    }


    /**
     * Takes effect only once both the bridge and a player exist.
     */
    public void turnPipMode() {
        if (this.playerControlBridge != null && mExoplayer != null) {
            this.playerControlBridge.enablePip();
        }
    }


    /**
     * Callers raise this before moving the view so the following detach and removal skip their
     * teardown.
     */
    public void setIsFullscreenSizeClicked() {
        this.fullscreenSizeClicked = true;
    }

    /**
     * Picks the portrait or fullscreen control set for the current mode and for live or on-demand
     * content, and applies it with the started state; without a controller, media or configuration
     * only the bridge is refreshed. The bridge must already exist, which calling
     * setPlayerControllerFragment first, as initialize does, ensures.
     */
    private void setPlayerControlConfigAndControlBridge() {
        if (playerControllerFragment != null && mMediaObj != null && playerConfiguration != null) {
            boolean isLinear = mMediaObj.isLinear();
            if (this.currentPlayerSizeMode == PlayerSize.Mode.PORTRAIT) {
                playerControlConfig = playerConfiguration.getPortraitPlayerControls(isLinear);
            } else {
                playerControlConfig = playerConfiguration.getFullScreenPlayerControls(isLinear);
            }
            // The picture-in-picture button follows the configuration's flag in both sizes.
            playerControlConfig.setPipButton(playerConfiguration.getPipPlayerEnabled());
            showHideOrientationSwitch(playerControlConfig);

            playerControllerFragment.setConfiguration(playerControlConfig, onplayBackStarted);
        }
        playerControlBridge.updateControls();
        if (mMediaObj != null) {
            playerControlBridge.setPlayerTitle(mMediaObj.getTitle());
            playerControlBridge.isShowingLastAd(false);
            setUpFullScreenSubTitle();
        }
    }

    /**
     * Only ever switches the orientation toggle on, and only after setIsPortrait; a config that
     * already has it set stays set.
     */
    private void showHideOrientationSwitch(PlayerControlConfig playerControlConfig) {
        if (isPortraitPlayerSupported) {
            playerControlConfig.setShowOrientationSwitch(true);
        }
    }

    private void setUpFullScreenSubTitle() {
    }


    /**
     * Built lazily once and cached. The anonymous implementation reads the fragment's fields at
     * call time, so getPlayer returns whichever Exoplayer currently exists and is null between
     * purgePlayer and the next startPlaybackView.
     */
    public PlayerInterface getPlayerInterface() {
        if (mPlayerInterface != null) {
            return mPlayerInterface;
        }
        PlayerInterface mPlayerInterface = new PlayerInterface() {
            @Override
            public Exoplayer getPlayer() {
                return mExoplayer;
            }

            // The mode is stored first because updateFragmentDimens and getPlayerSize read it.
            // Portrait locks portrait orientation on phones only and applies the portrait controls
            // when an activity is available; fullscreen applies its controls and then forces
            // landscape. Any other mode changes no controls but still resizes, and nothing happens
            // without a controller or media.
            @Override
            public void switchPlayerSizeMode(PlayerSize.Mode sizeMode) {
                currentPlayerSizeMode = sizeMode;
                if (playerControllerFragment != null && mMediaObj != null) {
                    boolean isLinear = mMediaObj.isLinear();
                    if (currentPlayerSizeMode == PlayerSize.Mode.PORTRAIT) {
                        if (context != null) {
                            if (!CreateApp.getsInstance().isTablet()) {
                                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                            playerControlConfig = playerConfiguration.getPortraitPlayerControls(isLinear);
                            playerControlConfig.setPipButton(playerConfiguration.getPipPlayerEnabled());
                            showHideOrientationSwitch(playerControlConfig);
                            Log.e("setConfiislinear", "switchmode");

                            playerControllerFragment.setConfiguration(playerControlConfig, onplayBackStarted);
                        }
                    } else if (currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                        playerControlConfig = playerConfiguration.getFullScreenPlayerControls(isLinear);
                        playerControlConfig.setPipButton(playerConfiguration.getPipPlayerEnabled());
                        showHideOrientationSwitch(playerControlConfig);
                        playerControllerFragment.setConfiguration(playerControlConfig, onplayBackStarted);
                        if (context != null) {
                            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                    updateFragmentDimens();
                }
            }


            // fullscreenSizeClicked is raised first so the detach and removal that follow do not
            // stop playback. A PipScreenActivity host removes the view and finishes before the
            // size change is requested, passing true so the listener knows it came from PiP.
            @Override
            public void replaceView(PlayerSize.Mode mode) {
                fullscreenSizeClicked = true;
                if (context instanceof PipScreenActivity) {
                    ((PipScreenActivity) context).removePlayerView();
                    ((PipScreenActivity) context).finish();
                    mPlayBackStatusInterface.onChangePlayerSize(mode, true);
                } else {
                    mPlayBackStatusInterface.onChangePlayerSize(mode, false);
                }
            }

            @Override
            public PlayerSize.Mode getPlayerSizeMode() {
                return currentPlayerSizeMode;
            }

            // Reports completion to analytics and the log, then either auto-plays the next episode
            // or saves the final position and leaves the player paused at 0 with the poster
            // showing.
            @Override
            public void onPlaybackEnded() {
                Log.d("playbackevents", "ended");
                if (mMediaObj != null) {
                    VideoEvent videoEvent = getVideoEvent(mMediaObj);
                    if (videoEvent != null) {
                        GoogleAnalyticsUtils.Companion.logEvent(context, videoEvent, "event", "eof");
                    }
                }

                L.e("playback ended ");
                if (concurrencyUtil != null) {
                    L.e("playback ended and concurrency unlocked");
                    concurrencyUtil.onPlayBackEnded();
                }

                if (PlayerFragment.this.context instanceof BaseActivity) {
                    ((BaseActivity) PlayerFragment.this.context).setEnableOffline(false);
                }
                if (mMediaObj != null) {
                    LogglyAttributes logglyAttributes = new LogglyAttributes();
                    logglyAttributes.setEvent("complete");
                    logglyAttributes.setLevel(Loggly.LogglyType.INFO);
                    logglyAttributes.setMediaObj(mMediaObj);
                    logglyAttributes.setAction("complete");
                    logglyAttributes.setModule("Player");
                    Loggly.log(logglyAttributes);
                    analyticHelper = new AnalyticHelper();

                    analyticHelper.logEvent(
                            new Attributes()
                                    .setContentId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                                    .setItemId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                                    .setContentOfferId(mMediaObj.getContentOfferId() != null ? mMediaObj.getContentOfferId() : "")
                                    .setContentStreamId(mMediaObj.getStream() != null ? mMediaObj.getStream().getPid() : "")
                                    .setContentTitle(mMediaObj.getTitle())
                                    .setContentType(mMediaObj.getStringType())
                                    .setContentDuration(String.valueOf(mMediaObj.getDuration()))
                                    .setStartTime(playBackStartTime)
                                    .setProgress(String.valueOf(mMediaObj.getProgress()))
                                    .setPlaybackMode(getPlayerSize())
                                    .setPortion(getPlayedDuration())
                                    .setRecommedId(recommededId)
                                    .setAssetId(mMediaObj.getMediaId())
                                    .setLanguageCode(getPlayer().getCurrentSubtitle())
                                    .setAction("complete"), "_content.playback"

                    );
                    // Auto-play of the next episode needs a next item, binge watching on in the
                    // control config, and the user's auto-play setting. Otherwise the player
                    // saves progress, rewinds, pauses and shows the poster.
                    if (mMediaObj.getNextMediaObj() != null && playerControlConfig.getEnableBingeWatching() && CreateApp.canAutoPlayNextEpisode()) {
                        playNextEpisode(mMediaObj);
                    } else {
                        // Progress is saved before isOnPlayBackEnded is raised below, because
                        // callUpdateProgress returns without saving once that flag is true.
                        if (mMediaObj != null && getPlayer()!= null && !isAdPlaying) {
                            mMediaObj.setProgress(getPlayer().getCurrentPosition());
                            mMediaObj.setDuration(getPlayer().getDuration());
                            if (mMediaObj != null) {
                                callUpdateProgress(mMediaObj);
                            }
                        }
                        isOnPlayBackEnded = true;
                        if (currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                            // Fullscreen playback that ends without a next episode leaves through
                            // the back path instead of staying on the finished frame.
                            onBackPressed(false);
                        }
                        if (mExoplayer != null) {
                            // Rewinding and pausing lets play start again from the beginning, and
                            // cancelling the timer stops further progress writes for the finished
                            // item.
                            mExoplayer.seekTo(0);
                            if (handler != null) {
                                handler.removeCallbacks(runnable);
                                handler = null;
                            }
                            Log.e("setConfisetPlay", "false");
                            mExoplayer.setPlayWhenReady(false);
                        }
                        // The controls are taken out of their holder so only the poster stays
                        // visible over the rewound player.
                        removePlayerControllerFragment();
                        if (mediaImageView != null) {
                            mediaImageView.setVisibility(VISIBLE);
                        }
                    }
                }
            }

            // Logs a buffer event; the position is refreshed only once playback has started and no
            // ad plays, so early buffering reports the stored progress. Durations and positions go
            // out in whole seconds, for example 95,400 ms becomes 95.
            @Override
            public void onPlaybackBuffer() {
                Log.d("playbackevents", "buffer");
                if (mMediaObj != null) {
                    analyticHelper = new AnalyticHelper();
                    if (mMediaObj != null && getPlayer() != null && onplayBackStarted && !isAdPlaying) {
                        mMediaObj.setProgress(getPlayer().getCurrentPosition());
                    }
                    LogglyAttributes logglyAttributes = new LogglyAttributes();
                    logglyAttributes.setEvent("_content.playback");
                    logglyAttributes.setLevel(Loggly.LogglyType.INFO);
                    logglyAttributes.setMediaObj(mMediaObj);
                    logglyAttributes.setAction("buffer");
                    logglyAttributes.setModule("Player");
                    Loggly.log(logglyAttributes);
                    analyticHelper.logEvent(new Attributes()
                            .setContentId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                            .setItemId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                            .setContentOfferId(mMediaObj.getContentOfferId() != null ? mMediaObj.getContentOfferId() : "")
                            .setContentStreamId(mMediaObj.getStream() != null ? mMediaObj.getStream().getPid() : "")
                            .setContentType(mMediaObj.getStringType())
                            .setContentDuration(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getDuration())))
                            .setStartTime(playBackStartTime)
                            .setAssetId(mMediaObj.getMediaId())
                            .setPlaybackMode(getPlayerSize())
                            .setContentTitle(mMediaObj.getTitle())
                            .setRecommedId(recommededId)
                            .setAssetId(mMediaObj.getMediaId())
                            .setLanguageCode(getPlayer().getCurrentSubtitle())
                            .setProgress(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getProgress())))
                            .setAction("buffer"), "_content.playback");
                }

            }

            // Logs a seek with the position after the seek; it does not save progress itself,
            // which saveProgressOnSeek does.
            @Override
            public void onSeek() {
                Log.d("playbackevents", "seek");
                if (mMediaObj != null) {
                    VideoEvent videoEvent = getVideoEvent(mMediaObj);
                    if (videoEvent != null) {
                        GoogleAnalyticsUtils.Companion.logEvent(context, videoEvent, "event", "seek");
                    }
                    if (getPlayer() != null && !isAdPlaying) {
                        mMediaObj.setProgress(getPlayer().getCurrentPosition());
                    }
                    LogglyAttributes logglyAttributes = new LogglyAttributes();
                    logglyAttributes.setEvent("_content.playback");
                    logglyAttributes.setLevel(Loggly.LogglyType.INFO);
                    logglyAttributes.setMediaObj(mMediaObj);
                    logglyAttributes.setAction("seek");
                    logglyAttributes.setModule("Player");
                    Loggly.log(logglyAttributes);
                    analyticHelper = new AnalyticHelper();
                    analyticHelper.logEvent(new Attributes()
                            .setContentId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                            .setItemId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                            .setContentOfferId(mMediaObj.getContentOfferId() != null ? mMediaObj.getContentOfferId() : "")
                            .setContentStreamId(mMediaObj.getStream() != null ? mMediaObj.getStream().getPid() : "")
                            .setContentTitle(mMediaObj.getTitle())
                            .setContentType(mMediaObj.getStringType())
                            .setContentDuration(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getDuration())))
                            .setStartTime(playBackStartTime)
                            .setPlaybackMode(getPlayerSize())
                            .setRecommedId(recommededId)
                            .setAssetId(mMediaObj.getMediaId())
                            .setLanguageCode(getPlayer().getCurrentSubtitle())
                            .setProgress(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getProgress())))
                            .setAction("seek"), "_content.playback"

                    );
                }
            }

            // Runs when the first content frame plays. It styles subtitles, marks playback as
            // started and clears isOnPlayBackEnded so progress saving works again, switches to
            // live controls for linear content, and for downloads seeks to the stored progress
            // before reading position and duration back into mMediaObj.
            @Override
            public void onPlaybackStarted() {
                configureSubtitleView(findViewById(R.id.subView));
                Log.d("playbackevents", "started");
                if (mMediaObj != null) {
                    VideoEvent videoEvent = getVideoEvent(mMediaObj);
                    if (videoEvent != null) {
                        GoogleAnalyticsUtils.Companion.logEvent(context, videoEvent, "event", "play_initial");
                    }
                }


                onplayBackStarted = true;
                if (isOnPlayBackEnded) {
                    isOnPlayBackEnded = false;
                }

                //exo player methods
                if (mExoplayer != null) {
                    mExoplayer.setPlayWhenReady(true);
                    mExoplayer.setVideoProducer();
                }

                Log.e("setConfiislinear", "started");
                playerControllerFragment.setConfiguration(playerControlConfig, true);
                if (mMediaObj.isLinear()) {
                    playerControllerFragment.showLiveController();
                }
                if (mMediaObj.isOfflineObject()) {
                    getPlayer().seekTo(mMediaObj.getProgress());
                }

                if (mMediaObj != null && getPlayer() != null && !isAdPlaying) {
                    mMediaObj.setProgress(getPlayer().getCurrentPosition());
                    mMediaObj.setDuration(getPlayer().getDuration());
                }


                if (mMediaObj != null) {
                    LogglyAttributes logglyAttributes1 = new LogglyAttributes();
                    logglyAttributes1.setEvent("_content.playback");
                    logglyAttributes1.setLevel(Loggly.LogglyType.INFO);
                    logglyAttributes1.setMediaObj(mMediaObj);
                    logglyAttributes1.setAction("start");
                    logglyAttributes1.setModule("Player");
                    Loggly.log(logglyAttributes1);
                    if (mExoplayer != null) {
                        mExoplayer.stopPlayerLogglyStats();
                        mExoplayer.setPlayerLogglyStatsUtil(mMediaObj, playerLogglyStats);
                    }
                    analyticHelper = new AnalyticHelper();
                    // Unlike the other playback events, start sends the current time as its start
                    // time rather than playBackStartTime.
                    analyticHelper.logEvent(new Attributes()
                            .setContentId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                            .setItemId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                            .setAssetId(mMediaObj.getMediaId())
                            .setContentOfferId(mMediaObj.getContentOfferId() != null ? mMediaObj.getContentOfferId() : "")
                            .setContentStreamId(mMediaObj.getStream() != null ? mMediaObj.getStream().getPid() : "")
                            .setContentTitle(mMediaObj.getTitle())
                            .setRecommedId(recommededId)
                            .setAssetId(mMediaObj.getMediaId())
                            .setContentType(mMediaObj.getStringType())
                            .setContentDuration(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getDuration())))
                            .setStartTime(String.valueOf(System.currentTimeMillis()))
                            .setProgress(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getProgress())))
                            .setPlaybackMode(getPlayerSize())
                            .setLanguageCode(getPlayer().getCurrentSubtitle())
                            .setAction("start"), "_content.playback"

                    );
                }

                // The concurrency session learns that playback started, and BaseActivity hosts get
                // setEnableOffline(true) while content plays; stopPlayback and the ended path set
                // it back to false.
                if (concurrencyUtil != null) {
                    concurrencyUtil.onPlayBackStarted();
                }

                if (PlayerFragment.this.context instanceof BaseActivity) {
                    ((BaseActivity) PlayerFragment.this.context).setEnableOffline(true);
                }

                if (mediaImageView != null) {
                    mediaImageView.setVisibility(GONE);
                }

            }

            // isOnPlayBackEnded is raised at once. Fullscreen with an in-page PiP slot shrinks to
            // portrait and stops there, and a back press consumed by the stats view ends here too.
            // Otherwise a running progress timer is cancelled, the concurrency session ends,
            // playback stops when the back came from a click, and the host activity handles back.
            @Override
            public void onBackPressed(boolean isClickBack) {
                isOnPlayBackEnded = true;
                if (currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                    if (isPipInPage()) {
                        PlayerFragment.this.playerControlBridge.switchPlayerSizeMode(PlayerSize.Mode.PORTRAIT);
                        return;
                    }
                }
                if (!backPressed()) {
                    return;
                }

                if (handler != null) {
                    if (mMediaObj != null && getPlayer() != null && !isAdPlaying) {
                        mMediaObj.setProgress(getPlayer().getCurrentPosition());
                        mMediaObj.setDuration(getPlayer().getDuration());
                        if (mMediaObj != null) {
                            callUpdateProgress(mMediaObj);
                        }
                    }
                    handler.removeCallbacks(runnable);
                    handler = null;
                }

                if (concurrencyUtil != null) {
                    concurrencyUtil.onPlayBackEnded();
                }
                if (isClickBack) {
                    stopPlayback();
                }
                if (context != null) {
                    context.onBackPressed();
                }
            }

            // Acts only when a next item exists: it records that next was chosen, releases the
            // concurrency session and plays the next episode. Any exception is swallowed, leaving
            // the current item as it is.
            @Override
            public void onNextClicked() {
                try {
                    if (mMediaObj != null && mMediaObj.getNextMediaObj() != null) {
                        nextButtonClicked = true;
                        if (concurrencyUtil != null) {
                            concurrencyUtil.onPlayBackEnded();
                        }
                        playNextEpisode(mMediaObj);
                    }
                } catch (Exception e) {

                }
            }

            // With a concurrency session, the session is released first and
            // onConcurrencyUnlockSuccess reopens the media for casting; without one, the media is
            // reopened at once and the host activity finishes.
            @Override
            public void onCastClicked() {
                onCastClick = true;
                if (concurrencyUtil != null) {
                    concurrencyUtil.onPlayBackEnded();
                } else {
                    OpenItemHelper.playMedia(getContext(), mMediaObj, null);
                    if (context != null) {
                        context.finish();
                    }
                }

            }

            // Stores the given position rather than the player's and saves it; skipped during ads.
            @Override
            public void saveProgressOnSeek(long progress) {
                if (mMediaObj != null && !isAdPlaying) {
                    mMediaObj.setProgress(progress);
                    callUpdateProgress(mMediaObj);
                }
            }

            // Only downloaded items show the download cast dialog; streamed items do nothing here.
            @Override
            public void castButtonClick() {
                if (mMediaObj.isOfflineObject()) {
                    showDownloadCastPopup();
                }
            }

            @Override
            public CustomImaAdsLoader getAdsLoader() {
                return adsLoader;
            }

            @Override
            public AdsManager getAdsManager() {
                return mAdsManager;
            }

            @Override
            public void seekToLIveEdge() {
                if (mExoplayer != null) {
                    mExoplayer.seekToLiveEdge();
                }
            }

            // Reports a subtitle choice; a track whose text matches the localized off label,
            // ignoring case, is sent with label and action "off", any other track with its own
            // text and action "on".
            @Override
            public void onSubtitleClick(Track selectedTrack, TrackInfo.Type type) {
                if (mMediaObj != null) {
                    analyticHelper = new AnalyticHelper();
                    String label = selectedTrack.getText();
                    String action = "on";
                    if (AppMessages.get("label_player_off").equalsIgnoreCase(selectedTrack.getText())) {
                        label = "off";
                        action = "off";
                    }
                    analyticHelper.logEvent(
                            new Attributes()
                                    .setContentId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                                    .setItemId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                                    .setAssetId(mMediaObj.getMediaId())
                                    .setContentOfferId(mMediaObj.getContentOfferId() != null ? mMediaObj.getContentOfferId() : "")
                                    .setContentStreamId(mMediaObj.getStream() != null ? mMediaObj.getStream().getPid() : "")
                                    .setContentTitle(mMediaObj.getTitle())
                                    .setContentType(mMediaObj.getStringType())
                                    .setAssetId(mMediaObj.getMediaId())
                                    .setContentDuration(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getDuration())))
                                    .setStartTime(playBackStartTime)
                                    .setProgress(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getProgress())))
                                    .setLanguageCode(label)
                                    .setPlaybackMode(getPlayerSize())
                                    .setAction(action), "_content.subtitles");
                }
            }

            // Hides the controls, then starts playback. A null media item stops and releases the
            // player, logs an error and, if the host is still usable, goes back. A download with
            // no known next episode starts local playback at once and fetches a stream only when
            // the network is up; every other case fetches a stream first.
            @Override
            public void startPlayback(boolean isStartedByUser, boolean isProgressPlayback) {
                if (playerControllerFragment != null) {
                    playerControllerFragment.hideController();
                }
                if (mMediaObj == null) {
                    stopPlayback();
                    purgePlayer();
                    LogglyAttributes logglyAttributes1 = new LogglyAttributes();
                    logglyAttributes1.setEvent("Cannot start playback with null MediaObj");
                    logglyAttributes1.setLevel(Loggly.LogglyType.ERROR);
                    logglyAttributes1.setMediaObj(mMediaObj);
                    logglyAttributes1.setErrorType(ErrorCodes.PLAYBACK_GENERIC);
                    logglyAttributes1.setAction("Cannot start playback with null MediaObj");
                    logglyAttributes1.setAction("pause");
                    logglyAttributes1.setModule("Player");
                    logglyAttributes1.setCustomErrorMessage("Cannot start playback with null MediaObj");
                    Loggly.log(logglyAttributes1);

                    if (isUiSafe()) {
                        onBackPressed(false);
                    }
                    return;
                }
                if (mMediaObj != null && mMediaObj.isOfflineObject() && !nextMediaobj) {
                    startPlaybackView(isProgressPlayback, true, null);
                    if (NetworkHelper.isInternetAvailable()) {
                        callStream(isStartedByUser, isProgressPlayback);
                    }
                } else {
                    callStream(isStartedByUser, isProgressPlayback);
                }
            }

            // Only the true branch logs a resume; the false branch pauses through pausePlayback,
            // which saves progress and releases audio focus. isVideoPlaying records the choice for
            // the position analytics.
            @Override
            public void onPlayPauseClick(boolean playButtonTargetState) {
                if (playButtonTargetState) {
                    Log.d("playbackevents", "resume");
                    isVideoPlaying = true;
                    analyticHelper = new AnalyticHelper();
                    if (mMediaObj != null) {
                        VideoEvent videoEvent = getVideoEvent(mMediaObj);
                        if (videoEvent != null) {
                            GoogleAnalyticsUtils.Companion.logEvent(context, videoEvent, "event", "play");
                        }
                        analyticHelper.logEvent(
                                new Attributes()
                                        .setContentId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                                        .setItemId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                                        .setContentOfferId(mMediaObj.getContentOfferId() != null ? mMediaObj.getContentOfferId() : "")
                                        .setContentStreamId(mMediaObj.getStream() != null ? mMediaObj.getStream().getPid() : "")
                                        .setContentTitle(mMediaObj.getTitle())
                                        .setContentType(mMediaObj.getStringType())
                                        .setContentDuration(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getDuration())))
                                        .setStartTime(playBackStartTime)
                                        .setProgress(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getProgress())))
                                        .setPlaybackMode(getPlayerSize())
                                        .setRecommedId(recommededId)
                                        .setAssetId(mMediaObj.getMediaId())
                                        .setLanguageCode(getPlayerInterface().getPlayer().getCurrentSubtitle())
                                        .setAction("resume"), "_content.playback"

                        );
                    }
                } else {
                    isVideoPlaying = false;
                    pausePlayback();

                }
            }

            // isPipMode is set before any check. An in-page PiP slot hands PiP over to the host.
            // Otherwise, with PiP enabled but the app op not allowed, the system PiP settings
            // screen for this package opens; with it allowed, onUserHintLeave enters PiP.
            @Override
            public void pipClick() {
                isPipMode = true;
                if (isPipInPage) {
                    isPipInPage = false;
                    fullscreenSizeClicked = true;
                    mPlayBackStatusInterface.onPipButtonClick(true);
                } else {
                    if (playerConfiguration.getPipPlayerEnabled() && !hasPipPermission() && context != null) {
                        Intent intent = new Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    } else {
                        if (playerConfiguration.getPipPlayerEnabled() && hasPipPermission()) {
                            onUserHintLeave();
                        }
                    }
                }
            }

            // Channels never send position analytics, and nothing is sent while the last user
            // choice was pause.
            @Override
            public void analyticsCall(long currentPosition, long duration) {
                if (isVideoPlaying && mMediaObj.getType() != MediaItem.TYPE.CHANNEL) {
                    callAnalytics(currentPosition, duration);
                }
            }

            // Both report no neighbours to the controls, whatever next episode the sibling lookup
            // found.
            @Override
            public boolean hasNextMedia() {
                return false;
            }

            @Override
            public boolean hasPreviousMedia() {
                return false;
            }

        };

        this.mPlayerInterface = mPlayerInterface;
        return this.mPlayerInterface;
    }


    /**
     * Replaces the preset used by updateFragmentDimens in portrait mode; initialize overwrites it,
     * so it only sticks when called after initialize.
     */
    public void setPortraitSize(PlayerSize size) {
        this.portraitSize = size;
    }


    /**
     * Replaces the current media without touching the running player. A null item sets the
     * recommendation id to "" and keeps the previous playbackHelper; a non-null item gets a helper
     * from PlaybackHelper.getInstance.
     */
    public void loadPlayerData(MediaObj mediaObj) {
        this.mMediaObj = mediaObj;
        if (mediaObj == null) {
            recommededId = "";
        } else {
            recommededId = mediaObj.getRecommendId();
            playbackHelper = PlaybackHelper.getInstance(CreateApp.getsInstance(), mMediaObj);
        }
    }

    /**
     * Runs initialize again with the stored configuration.
     */
    public void initialize() {
        initialize(playerConfiguration);
    }

    /**
     * Shows the loading state, then asks playbackHelper for a stream; the second argument is true
     * for anything that is neither a channel nor a trailer. A ready stream for a download only
     * opens a concurrency session, since startPlayback already began local playback; for other
     * items the returned media replaces mMediaObj before the player is built. Each failure maps to
     * its own error code in showFatalError.
     */
    private void callStream(boolean isStartedByUser, boolean isProgressPlayback) {
        initialLoading();
        playbackHelper.getStream(getPlayerInterface().getPlayerSizeMode(),
                mMediaObj.getType() != MediaItem.TYPE.CHANNEL && !mMediaObj.isTrailer(),
                isProgressPlayback,
                new StreamCallback() {
                    @Override
                    public void onStreamReady(MediaObj mediaObj, ConcurrencyObj concurrencyObject, String userEntitlement, String url) {
                        if (mMediaObj != null && mMediaObj.isOfflineObject()) {
                            concurrencyUtil = new ConcurrencyUtil(concurrencyObject, PlayerFragment.this);
                            concurrencyUtil.onPlayBackStarted();
                        } else {
                            mMediaObj = mediaObj;
                            startPlaybackView(isProgressPlayback, true, concurrencyObject);
                        }
                    }

                    @Override
                    public void onStreamFetchFailed(String userEntitlement, String url, StreamObj streams, Response streamApiResponse, String message, String errorCode, String mwErrorCode) {
                        // Stream failures are not shown for downloads, which keep playing from
                        // local storage.
                        if (mMediaObj != null && !mMediaObj.isOfflineObject()) {
                            showFatalError(ErrorCodes.PLAYBACK_GENERIC.getValue(), streamApiResponse, "on stream Fetch Failed" + message, "Player", streams, null, errorCode, mwErrorCode);
                        }
                    }

                    @Override
                    public void onMediaAccessDenied(String userEntitlement, StreamObj streams, Response streamApiResponse, String errorMessage, String errorCode) {
                        L.e("startPlayback: on Media Access Denied due to entitlement error");
                        showFatalError(ErrorCodes.PLAYBACK_ENTITLEMENT.getValue(), streamApiResponse, "on Media Access Denied due to entitlement error" + errorMessage, "Player", streams, null, null, errorCode);
                    }

                    @Override
                    public void onMediaGeoBlocked(String userEntitlement, StreamObj streams, Response streamApiResponse, String errorMessage, String errorCode) {
                        L.e("startPlayback: Geolocation blocked");
                        showFatalError(ErrorCodes.PLAYBACK_GEORESTRICTED.getValue(), streamApiResponse, "startPlayback: Geolocation blocked" + errorMessage, "Player", streams, null, null, errorCode);

                    }

                    @Override
                    public void onMediaVPNBlocked(String userEntitlement, StreamObj streams, Response streamApiResponse, String errorMessage, String errorCode) {
                        L.e("startPlayback: VPN blocked");
                        showFatalError(ErrorCodes.PLAYER_VPN_BLOCKED.getValue(), streamApiResponse, "startPlayback: VPN blocked" + errorMessage, "Player", streams, null, null, errorCode);
                    }

                    @Override
                    public void onConcurrencyLimitViolated(String userEntitlement, StreamObj streams, Response streamApiResponse, String errorMessage, String errorCode) {
                        // Concurrency failures are logged under the "Concurrency" module instead
                        // of "Player".
                        showFatalError(ErrorCodes.PLAYBACK_CONCURRENCY.getValue(), streamApiResponse, "on concurrency limit violated " + errorMessage, "Concurrency", streams, null, null, errorCode);
                    }

                    @Override
                    public void onConcurrencyGEOBlocked(String userEntitlement, StreamObj streams, Response response, String errorMessage) {
                        showFatalError(ErrorCodes.PLAYBACK_GEORESTRICTED.getValue(), response, "on concurrency content blocked " + errorMessage, "Concurrency", streams, null, null, "");
                    }
                });
    }


    /**
     * Shows the progress indicator and a background image picked from the media's images for the
     * screen's pixel size; needs the bridge and a non-null mMediaObj.
     */
    private void initialLoading() {
        if (playerControlBridge != null) {
            playerControlBridge.showProgress();
            if (getContext() != null) {
                final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
                final int screenWidth = metrics.widthPixels;
                final int screenHeight = metrics.heightPixels;
                playerControlBridge.showBackgroundImage(ImageUtil.getMediaImage(
                        mMediaObj.getImages(),
                        screenWidth,
                        screenHeight,
                        1.7f,
                        false));
            }
        }
    }

    /**
     * Builds a fresh player for mMediaObj and starts it, returning early if the host activity is
     * gone. The resume check computes progress as a percentage of duration with integer division,
     * for example 5,700,000 ms of 6,000,000 ms gives 95; at or above the configured maximum the
     * item restarts at 0, and any exception in the check also disables resuming.
     */
    public void startPlaybackView(boolean isProgressPlayback, boolean customResourcesCreated, ConcurrencyObj concurrencyObject) {
        if (!isUiSafe()) {
            return;
        }
        boolean canBeResumable = true;
        try {
            int maxResumePercentage = ContentfulUtil.Companion.getPlayerConfiguration().getMaxResumePercent();
            long playbackProgressPercentage = mMediaObj.getProgress() > 0 && mMediaObj.getDuration() > 0 && mMediaObj.getProgress() != 0L ? (mMediaObj.getProgress() * 100 / mMediaObj.getDuration()) : 0L;

            if (playbackProgressPercentage >= maxResumePercentage) {
                canBeResumable = false;
                mMediaObj.setProgress(0);
                if (mMediaObj.getAsset() != null) {
                    mMediaObj.getAsset().setProgress(0);
                }

            }
        } catch (Exception e) {
            canBeResumable = false;
        }


        // Controls and their holder become visible here; the controller has been hidden since it
        // was created.
        if (playerControllerFragment != null) {
            playerControllerFragment.shouldShowControls(true);
        }
        if (playerControlHolder != null) {
            playerControlHolder.setVisibility(VISIBLE);
        }

        if (mMediaObj != null && playerControlBridge != null) {
            playerControlBridge.setPlayerTitle(mMediaObj.getTitle());
            playerControlBridge.isShowingLastAd(false);
            setUpFullScreenSubTitle();
        }
        // The previous player is released before the new one is created, so only one Exoplayer
        // exists at a time.
        purgePlayer();
        mExoplayer = new Exoplayer(CreateApp.getsInstance(), mMediaObj, currentPlayerSizeMode);
        mExoplayer.setPlayerStatsUtil(enableSecretScreen);
        mExoplayer.addListener(this);
        mExoplayer.setStatsView(mPlayerStatsView);
        mExoplayer.setVideoPlayerConfig(playerControlConfig != null ? playerControlConfig.getAdditionalConfiguration() : null);
        // For streamed items any earlier concurrency session is ended before a new one starts,
        // keeping one session per player; downloads get theirs in callStream's onStreamReady.
        if (concurrencyObject != null && !mMediaObj.isOfflineObject()) {
            if (concurrencyUtil != null) {
                concurrencyUtil.onPlayBackEnded();
                concurrencyUtil = null;
            }
            concurrencyUtil = new ConcurrencyUtil(concurrencyObject, this);
            concurrencyUtil.onPlayBackStarted();
        }

        // Resumes from stored progress only when the caller asked for it and the percentage check
        // allowed it.
        loadStream(isProgressPlayback && canBeResumable, true);

        //configure player subtitle
        SubtitleView exoPlayerView = findViewById(R.id.subView);
        // 15 sp holds until onPlaybackStarted, where configureSubtitleView sets 20 sp.
        if (exoPlayerView != null && mExoplayer != null && mExoplayer.getPlayer() != null) {
            exoPlayerView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        // Next-episode lookup: streamed non-scheduled episodes ask the server; downloads ask the
        // server when online and scan completed downloads when offline; everything else reports no
        // neighbours, which clears the next button and the binge view.
        if (mMediaObj != null && !mMediaObj.isOfflineObject() && mMediaObj.getType() == MediaItem.TYPE.EPISODE && !mMediaObj.getSchedule()) {
            fetchSiblingEpisodes();
        } else {
            if (mMediaObj != null && mMediaObj.isOfflineObject()) {
                if (NetworkHelper.isInternetAvailable()) {
                    fetchSiblingEpisodes();
                } else {
                    fetchSiblingEpisodesOffline(mMediaObj);
                }
            } else {
                onNextEpisodeListener.onNextPrev(null, null);
            }


        }
        // The progress timer interval is the configured seconds times 1000, for example 20 gives
        // 20,000 ms, or 30,000 ms without a config; any pending run is removed first so only one
        // chain is active.
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, playerControlConfig != null ? playerControlConfig.getProgressSaveInterval() * 1000 : (long) 30 * 1000);
        // The seek preview URL reaches the controls five seconds after setup, and only when a
        // thumbnail URL exists.
        handler.postDelayed(() -> {
            if (mMediaObj.getThumbnailUrl() != null) {
                playerControlBridge.onSeekPreviewUrlUpdated(mMediaObj.getThumbnailUrl(), mMediaObj.getMediaId());
            }
        }, 5000);
    }


    /**
     * Saves progress and reposts itself at the configured interval while a player exists, content
     * has started and no ad plays; the first time any of these fails it does not repost, and the
     * chain stays stopped until startPlaybackView or resumePlayback schedules it again.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (getPlayerInterface().getPlayer() != null && mMediaObj != null && onplayBackStarted && !isAdPlaying) {
                mMediaObj.setDuration(getPlayerInterface().getPlayer().getDuration());
                mMediaObj.setProgress(getPlayerInterface().getPlayer().getCurrentPosition());
                callUpdateProgress(mMediaObj);
                handler.postDelayed(this, playerControlConfig != null ? playerControlConfig.getProgressSaveInterval() * 1000 : (long) 30 * 1000);
            }
        }
    };


    /**
     * Saves the current position of mediaObject. Position and duration are re-read from the
     * player, or set to 0 when none exists. For non-trailers that are streamed, or downloaded with
     * network, it updates the continue-watching table and the episode progress list for logged-in
     * users and posts progress to the server; downloads then get the position stored on their
     * download record.
     */
    private void callUpdateProgress(final MediaObj mediaObject) {
        // Once playback has ended or stopped nothing is written, so a caller that needs a final
        // save must call this before raising the flag.
        if (isOnPlayBackEnded) {
            return;
        }
        // Linear, EPG and scheduled content and ads never store progress.
        if (mMediaObj.isLinear() || isAdPlaying || mMediaObj.getEpg() || mediaObject.getSchedule()) {
            return;
        }


        // Without a player both values become 0, which sends control into the zero-progress branch
        // below.
        if (getPlayerInterface().getPlayer() != null) {
            mMediaObj.setDuration(getPlayerInterface().getPlayer().getDuration());
            mMediaObj.setProgress(getPlayerInterface().getPlayer().getCurrentPosition());
        } else {
            mMediaObj.setDuration(0);
            mMediaObj.setProgress(0);
        }


        MediaItem mediaItemEpisode = DetailsViewActivity.getMediaItem();
        int maxResumePercentage = ContentfulUtil.Companion.getPlayerConfiguration().getMaxResumePercent();
        // Trailers are never saved: this check and the download update both exclude them.
        if (!mediaObject.isTrailer()) {

            // Downloads update local and server progress only while the network is up; offline
            // they still get the download record update below.
            if (mMediaObj != null && (!mMediaObj.isOfflineObject() || mMediaObj.isOfflineObject() && NetworkHelper.isInternetAvailable())) {

                // updating to local db
                try {
                    // Zero progress or duration writes nothing except for a started movie, whose
                    // continue-watching entry is deleted and whose progress is still posted; the
                    // method then returns, skipping the download update as well.
                    if (mediaObject.getProgress() <= 0 || mediaObject.getDuration() <= 0) {
                        if (mediaObject.getType() == MediaItem.TYPE.MOVIE && onplayBackStarted) {
                            UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).ContinueWatchDao().deleteContinueWatchItem(mediaObject.getMediaId());
                            TokenRefreshHelper.init(CreateApp.getsInstance().getApplicationContext(), accessToken -> PlayerApi.getInstance(getContext()).savePlaybackProgress(mediaObject, maxResumePercentage, new Callback<Asset>() {
                                        @Override
                                        public void onFailure(Call<Asset> call, Throwable t) {
                                            LogglyAttributes logglyAttributes = new LogglyAttributes();
                                            logglyAttributes.setEvent("apiError");
                                            logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                                            logglyAttributes.setMediaObj(mMediaObj);
                                            logglyAttributes.setErrorCode(ErrorCodes.API_ERROR);
                                            logglyAttributes.setErrorRequest(new LogglyAttributes.ErrorRequest()
                                                    .setRequest_url(call.request().url().toString())
                                                    .setResponse_message(t.getMessage()));

                                            Loggly.log(logglyAttributes);
                                        }

                                        @Override
                                        public void onResponse(Call<Asset> call, retrofit2.Response<Asset> response) {

                                        }
                                    }
                            ));
                        }
                        return;
                    }
                    // Percent watched by integer division, for example 1,800,000 ms of 3,600,000
                    // ms gives 50; zero progress stays 0.
                    long percentagePlayed = 0L;
                    if (mediaObject.getProgress() != 0) {
                        percentagePlayed = mediaObject.getProgress() * 100 / mediaObject.getDuration();
                    }
                    Log.e("asdfadf", "PlayerFragment callUpdateProgress percentage: " + percentagePlayed);

                    // Local entries are kept only for logged-in users; the server post after this
                    // block runs regardless of login.
                    if (CreateApp.isLoggedIn()) {
                        // Finished episodes and series replace the series' continue-watching entry
                        // with one built from the details item and the next episode at progress 0,
                        // and update the episode's entry in the app-wide progress list; finished
                        // movies and other types just lose their entry.
                        if (percentagePlayed >= maxResumePercentage) {
                            if (mediaObject.getType() == MediaItem.TYPE.EPISODE || mediaObject.getType() == MediaItem.TYPE.SERIES) {
                                // A series needs the details item from DetailsViewActivity; an
                                // episode passes either way.
                                if (mediaObject.getType() == MediaItem.TYPE.EPISODE || (mediaObject.getType() == MediaItem.TYPE.SERIES && mediaItemEpisode != null)) {
                                    UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).ContinueWatchDao().deleteContinueWatchItemBySeriesId(mediaObject.getSeriesId());
                                    ContinueWatchItem continueWatchItem = new ContinueWatchItem(mediaItemEpisode, mediaObject.getNextMediaObj());
                                    continueWatchItem.setProgress(0);
                                    continueWatchItem.getAsset().setProgress(0);
                                    continueWatchItem.setUpdatedTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                    continueWatchItem.setSeriesTitle(mediaObject.getSeriesTitle());
                                    continueWatchItem.getAsset().setSeriesTitle(mediaObject.getSeriesTitle());
                                    if (continueWatchItem.getDuration() == 0) {
                                        continueWatchItem.setDuration(mediaObject.getDuration());
                                    }
                                    if (mediaObject.getPurchaseMode() != null)
                                        continueWatchItem.setPurchaseMode(mediaObject.getPurchaseMode());
                                    UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).ContinueWatchDao().insert(continueWatchItem);


                                    // Every entry whose uid equals the media id, ignoring case,
                                    // gets the new position; if none matches, one entry is
                                    // appended, and the list is stored back even when it was newly
                                    // created.
                                    boolean isEpisodeFound = false;
                                    List<ProgressContent> localProgressContent = CreateApp.getEpisodeProgressContent();
                                    if (localProgressContent != null) {
                                        for (ProgressContent pContent : localProgressContent) {
                                            if (pContent.getUid().equalsIgnoreCase(mediaObject.getMediaId())) {
                                                isEpisodeFound = true;
                                                pContent.getPlaybackProgress().setProgress(mediaObject.getProgress());
                                            }
                                        }
                                    }
                                    if (!isEpisodeFound) {
                                        if (localProgressContent == null) {
                                            localProgressContent = new ArrayList<>();
                                        }
                                        ProgressContent progressContent = new ProgressContent();
                                        progressContent.setUid(mediaObject.getMediaId());
                                        progressContent.setPlaybackProgress(new PlaybackProgress(mediaObject));
                                        localProgressContent.add(progressContent);
                                    }
                                    CreateApp.setEpisodeProgressContent(localProgressContent);
                                }
                            } else {
                                UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).ContinueWatchDao().deleteContinueWatchItem(mediaObject.getMediaId());
                            }

                        } else {
                            // Unfinished playback reuses the stored entry for this media id or
                            // creates one, using the details item as parent for episodes when it
                            // exists. Without a details item the series id is blanked first, so
                            // the series-wide delete below uses the blank id. Episodes and series
                            // delete every entry of their series before the insert, keeping one
                            // per series; other types delete only their own entry.
                            ContinueWatchItem continueWatchItem = UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).ContinueWatchDao().getContinueWatchItem(mediaObject.getMediaId());

                            if (continueWatchItem == null) {
                                if (mediaObject.getType() == MediaItem.TYPE.EPISODE && mediaItemEpisode != null) {
                                    continueWatchItem = new ContinueWatchItem(mediaItemEpisode, mediaObject);
                                } else {
                                    continueWatchItem = new ContinueWatchItem(mediaObject);
                                }
                            }
                            if (mediaItemEpisode == null){
                                mediaObject.setSeriesId("");
                            }
                            continueWatchItem.setUpdatedTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                            continueWatchItem.getAsset().setProgress(mediaObject.getProgress());
                            continueWatchItem.setProgress(mediaObject.getProgress());

                            if (mediaObject.getPurchaseMode() != null)
                                continueWatchItem.setPurchaseMode(mediaObject.getPurchaseMode());

                            if (mediaObject.getType() == MediaItem.TYPE.EPISODE || mediaObject.getType() == MediaItem.TYPE.SERIES) {
                                UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).ContinueWatchDao().deleteContinueWatchItemBySeriesId(mediaObject.getSeriesId());

                                boolean isEpisodeFound = false;
                                List<ProgressContent> localProgressContent = CreateApp.getEpisodeProgressContent();
                                if (localProgressContent != null) {
                                    for (ProgressContent pContent : localProgressContent) {
                                        if (pContent.getUid().equalsIgnoreCase(mediaObject.getMediaId())) {
                                            isEpisodeFound = true;
                                            pContent.getPlaybackProgress().setProgress(mediaObject.getProgress());
                                        }
                                    }
                                }
                                if (!isEpisodeFound) {
                                    if (localProgressContent == null) {
                                        localProgressContent = new ArrayList<>();
                                    }
                                    ProgressContent progressContent = new ProgressContent();
                                    progressContent.setUid(mediaObject.getMediaId());
                                    progressContent.setPlaybackProgress(new PlaybackProgress(mediaObject));
                                    localProgressContent.add(progressContent);
                                }
                                CreateApp.setEpisodeProgressContent(localProgressContent);
                            } else {
                                UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).ContinueWatchDao().deleteContinueWatchItem(mediaObject.getMediaId());
                            }
                            UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).ContinueWatchDao().insert(continueWatchItem);
                        }
                    }
                } catch (Exception e) {

                }

                // Posts progress through TokenRefreshHelper to PlayerApi; a failure is logged with
                // the request URL, and any response is ignored. This runs even when the local
                // update above threw, since that exception is swallowed.
                TokenRefreshHelper.init(CreateApp.getsInstance().getApplicationContext(), accessToken -> PlayerApi.getInstance(getContext()).savePlaybackProgress(mediaObject, maxResumePercentage, new Callback<Asset>() {
                            @Override
                            public void onFailure(Call<Asset> call, Throwable t) {
                                LogglyAttributes logglyAttributes = new LogglyAttributes();
                                logglyAttributes.setEvent("apiError");
                                logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                                logglyAttributes.setMediaObj(mMediaObj);
                                logglyAttributes.setErrorCode(ErrorCodes.API_ERROR);
                                logglyAttributes.setErrorRequest(new LogglyAttributes.ErrorRequest()
                                        .setRequest_url(call.request().url().toString())
                                        .setResponse_message(t.getMessage()));

                                Loggly.log(logglyAttributes);
                            }

                            @Override
                            public void onResponse(Call<Asset> call, retrofit2.Response<Asset> response) {

                            }
                        }
                ));
            }
        }


        // Update downloaded item
        if (!mediaObject.isTrailer() && mMediaObj != null && mMediaObj.isOfflineObject()) {
            // Scans all downloads for the first whose asset id equals the media id exactly, stores
            // the position on it in the download database and passes it to DownloadManager; later
            // matches are not touched.
            DownloadItemDataBase downloadItemDataBase = DownloadItemDataBase.getAppDatabase(getContext());
            List<DownloadItem> downloadItems = downloadItemDataBase.downloadItemDao().getAllDownloadItems();
            for (DownloadItem downloadItem : downloadItems) {
                if (downloadItem.getAssetId().equals(mediaObject.getMediaId())) {
                    downloadItem.setPlaybackProgress(mediaObject.getProgress());
                    downloadItemDataBase.downloadItemDao().insert(downloadItem);
                    DownloadManager
                            .getInstance(CreateApp.getsInstance().getApplicationContext())
                            .updatePlaybackProgress(downloadItem);
                    break;
                }
            }


        }

    }


    /**
     * True when there is no stats view or the stats view lets the back press through; false ends
     * the back path in onBackPressed.
     */
    public boolean backPressed() {
        return mPlayerStatsView == null || mPlayerStatsView.onBackPressed();
    }

    /**
     * Delivers the result of a sibling-episode lookup; online results carry Assets, the offline
     * variant carries a MediaObj built from a download, and null for the next item means there is
     * none.
     */
    public interface OnNextEpisodeListener {
        void onNextPrev(Asset prev, Asset next);

        void onNextPrevOffline(Asset prev, MediaObj next);
    }

    /**
     * Saves progress for the ending item, gives the next item the series title, then moves on.
     * When isStreamingOnMobileData is true and canStreamOnMobileData false for a streamed item, it
     * shows the Wi-Fi-only error and stops playback. Otherwise it asks the concurrency session to
     * release for the next item and plays it on success, on no response or on any exception; the
     * limit-violated and geo-blocked results do nothing.
     */
    private void playNextEpisode(MediaObj mediaObj) {
        if (mediaObj == null || mediaObj.getNextMediaObj() == null) {
            return;
        }
        callUpdateProgress(mediaObj);
        mediaObj.getNextMediaObj().setSeriesTitle(mediaObj.getSeriesTitle());
        if (CreateApp.isStreamingOnMobileData() && !CreateApp.canStreamOnMobileData() && !mediaObj.isOfflineObject()) {
            LogglyAttributes logglyAttributes1 = new LogglyAttributes();
            logglyAttributes1.setEvent("_content.playback");
            logglyAttributes1.setLevel(Loggly.LogglyType.DEBUG);
            logglyAttributes1.setMediaObj(mediaObj);
            logglyAttributes1.setErrorCode(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI);
            Loggly.log(logglyAttributes1);
            hideController();
            // Callbacks for the error view's buttons: OK, when the shown error type is no-network,
            // pings the API and on success restreams the current item with progress unless linear,
            // or shows the error again on failure; for any other type OK ends playback through
            // postPlayerError.
            playerErrorView.setErrorCode(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.getValue(), new PlayerErrorCallBack() {
                @Override
                public void onErrorOkButtonClicked() {
                    if (ErrorCodes.APP_NO_NETWORK.getValue().equalsIgnoreCase(playerErrorView.getErrorType())) {
                        RestFunctions restFunctions = new RestFunctions();
                        restFunctions.checkApiHealth(new NetworkHelper.PingResponseListener() {
                            @Override
                            public void onReachable() {
                                if (getPlayerInterface().getPlayer() != null) {
                                    mediaObj.setProgress(getPlayerInterface().getPlayer().getCurrentPosition());
                                }
                                playerErrorView.hideError();
                                callStream(true, !mediaObj.isLinear());
                                playerControlBridge.showProgress();
                                onplayBackStarted = true;
                                playerControllerFragment.setConfiguration(playerControlConfig, onplayBackStarted);
                            }

                            @Override
                            public void onFailed() {
                                playerErrorView.showError();
                            }
                        });
                    } else {
                        postPlayerError();
                    }
                }

                // The play button continues to the next item through the same concurrency release
                // used in the branch below.
                @Override
                public void onPlayClicked() {
                    try {
                        if (concurrencyUtil != null) {
                            concurrencyUtil.onNextButtonClickForPlayback(new ConcurrencyUtil.ConcurrencyUtilCallback() {
                                @Override
                                public void onConcurrencyUnlockSuccess() {
                                    playNextVideo();

                                }

                                @Override
                                public void onConcurrencyNoResponse(String message) {
                                    playNextVideo();
                                    LogglyAttributes logglyAttributes = new LogglyAttributes();
                                    logglyAttributes.setEvent("_content.playback");
                                    logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                                    logglyAttributes.setMediaObj(mediaObj);
                                    logglyAttributes.setAction("onConcurrencyNoResponse");
                                    logglyAttributes.setCustomErrorMessage(message);
                                    logglyAttributes.setErrorCode(ErrorCodes.PLAYBACK_CONCURRENCY);
                                    Loggly.log(logglyAttributes);
                                }

                                @Override
                                public void onConcurrencyLimitViolated(String message, Response response) {

                                }

                                @Override
                                public void onConcurrencyGeoBlocked(String message, Response response) {

                                }
                            });
                        } else {
                            playNextVideo();
                        }
                    } catch (Exception e) {
                        playNextVideo();
                    }
                }
            }, playerControlConfig != null ? playerControlConfig.getTheme() : ThemeEngine.getInstance().getStaticPageTheme("default_popup"), isPipMode, "", getPlayerSize());
            // Playback stops while the error is on screen, after the dialog has been set up.
            stopPlayback();
        } else {
            try {
                if (concurrencyUtil != null) {
                    concurrencyUtil.onNextButtonClickForPlayback(new ConcurrencyUtil.ConcurrencyUtilCallback() {
                        @Override
                        public void onConcurrencyUnlockSuccess() {
                            playNextVideo();
                        }

                        @Override
                        public void onConcurrencyNoResponse(String message) {
                            playNextVideo();
                            LogglyAttributes logglyAttributes = new LogglyAttributes();
                            logglyAttributes.setEvent("_content.playback");
                            logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                            logglyAttributes.setMediaObj(mediaObj);
                            logglyAttributes.setAction("onConcurrencyNoResponse");
                            logglyAttributes.setCustomErrorMessage(message);
                            logglyAttributes.setErrorCode(ErrorCodes.PLAYBACK_CONCURRENCY);
                            Loggly.log(logglyAttributes);

                        }

                        @Override
                        public void onConcurrencyLimitViolated(String message, Response response) {

                        }

                        @Override
                        public void onConcurrencyGeoBlocked(String message, Response response) {

                        }
                    });
                } else {
                    playNextVideo();
                }
            } catch (Exception e) {
                playNextVideo();
            }
        }
    }

    /**
     * Switches mMediaObj to the next item and restarts from scratch. isOnPlayBackEnded is raised
     * and onplayBackStarted cleared so nothing is saved for the new item before its first frame;
     * the player and bridge are purged, and startPlayback is asked not to resume progress.
     */
    private void playNextVideo() {
        if (mMediaObj != null && mMediaObj.getNextMediaObj() != null) {
            loadPlayerData(mMediaObj.getNextMediaObj());
            isOnPlayBackEnded = true;
            onplayBackStarted = false;
            playerControlBridge.setNextButton(false);
            Log.e("setConfiislinear", "next");
            playerControllerFragment.setConfiguration(playerControlConfig, onplayBackStarted);
            purgePlayerAndBridge();
            if (mMediaObj != null) {
                getPlayerInterface().startPlayback(true, false);
            }
        }
    }

    /**
     * Loads mMediaObj's stream into the current player when its format is supported, starting at
     * stored progress when asked, otherwise at 0, and starts playing when autoPlay is set. An
     * unsupported format shows the format error; a missing player or stream is only logged.
     */
    private void loadStream(boolean isProgressPlayback, boolean autoPlay) {
        if (!isUiSafe()) {
            return;
        }
        Stream stream = mMediaObj.getStream();
        if (mExoplayer != null && stream != null) {
            if (playbackHelper.isFormatSupported(stream.getType())) {
                long playerOpenedTime = Calendar.getInstance().getTimeInMillis();
                mExoplayer.initPlayer(videoSurfacePlayerView, stream.getType(), isProgressPlayback ? mMediaObj.getProgress() : 0, playerOpenedTime, ContentfulUtil.Companion.getPlayerConfiguration().getMaxResumePercent());
                if (autoPlay) {
                    resumePlayback();
                }
            } else {
                if (!isUiSafe()) {
                    postPlayerError();
                    return;
                }
                showFatalError(ErrorCodes.PLAYBACK_FORMAT.getValue(), null, "fail load the stream in player", "Player", null, null, null, "");
            }
        } else {
            L.e("Stream or exoplayer null: " + mExoplayer + ", " + stream);
        }
    }

    /**
     * Shows a single playback error; a call while one is visible is ignored. It pings the API
     * first: when reachable the given error is recorded on the player, playback stops, the error
     * is logged and shown, and the player is purged; when unreachable, streamed items get the
     * no-network error instead, with the position saved in currentProgress for a retry. A PiP
     * window gets params built without actions.
     */
    private void showFatalError(String errorMessage, Response streamApiResponse, String afterpolationMessage, String module, StreamObj streamObject, ExoPlaybackException exoPlaybackException, String errorCode, String magicWandErrorCode) {
        if (playerErrorView.isShowing()) {
            return;
        }
        mExoPlaybackException = exoPlaybackException;
        if (playerControlBridge != null) {
            playerControlBridge.hideBackground(true);
        }
        if (context != null && context.isInPictureInPictureMode()) {
            PictureInPictureParams params = new PictureInPictureParams.Builder().build();
            context.setPictureInPictureParams(params);
        }
        RestFunctions restFunctions = new RestFunctions();
        restFunctions.checkApiHealth(new NetworkHelper.PingResponseListener() {
            @Override
            public void onReachable() {
                if (mExoplayer != null) {
                    mExoplayer.setErrorCode(errorMessage, mExoPlaybackException);
                }
                stopPlayback();
                Loggly.LogglyType type = Loggly.LogglyType.ERROR;
                // Expected errors, concurrency, format, geo, VPN and entitlement, are logged as
                // INFO instead of ERROR, and any message mentioning SocketTimeoutException as
                // DEBUG, which overrides both.
                if (ErrorCodes.PLAYBACK_CONCURRENCY.getValue().equalsIgnoreCase(errorMessage) ||
                        ErrorCodes.PLAYBACK_FORMAT.getValue().equalsIgnoreCase(errorMessage) || ErrorCodes.PLAYBACK_GEORESTRICTED.getValue().equalsIgnoreCase(errorMessage) || ErrorCodes.PLAYER_VPN_BLOCKED.getValue().equalsIgnoreCase(errorMessage) ||
                        ErrorCodes.PLAYBACK_ENTITLEMENT.getValue().equalsIgnoreCase(errorMessage)) {
                    type = Loggly.LogglyType.INFO;
                }
                if (afterpolationMessage.contains("SocketTimeoutException")) {
                    type = Loggly.LogglyType.DEBUG;
                }
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("_content.playback");
                logglyAttributes.setErrorTypeString(errorMessage);
                logglyAttributes.setLevel(type);
                logglyAttributes.setStreamObj(streamObject);
                logglyAttributes.setMediaObj(mMediaObj);
                logglyAttributes.setCustomErrorMessage(afterpolationMessage);
                logglyAttributes.setModule(module);

                // With neither API response nor player exception, a fixed player error code 1 and
                // this class as location are recorded; with an API response its URL and HTTP
                // status go in, plus the exception type when present. A player exception alone
                // adds no request details.
                if (streamApiResponse == null && mExoPlaybackException == null) {
                    logglyAttributes.setErrorRequest(new LogglyAttributes.ErrorRequest()
                            .setPlayer_error_code(1)
                            .setError_location("PlayerFragment")
                            .setError_cid(errorCode)
                            .setResponse_message(afterpolationMessage));
                } else if (streamApiResponse != null) {
                    try {

                        logglyAttributes.setErrorRequest(new LogglyAttributes.ErrorRequest()
                                .setRequest_url(streamApiResponse.request().url().toString())
                                .setResponse_code(streamApiResponse.code())
                                .setError_location("PlayerFragment")
                                .setError_cid(errorCode)
                                .setResponse_message(afterpolationMessage));
                        if (exoPlaybackException != null) {
                            logglyAttributes.getErrorRequest().setPlayer_error_code(exoPlaybackException.type);
                        }
                        if (afterpolationMessage != null) {
                            logglyAttributes.getErrorRequest().setResponse_message(afterpolationMessage);
                        }
                    } catch (Exception e) {

                    }
                }
                Loggly.log(logglyAttributes);
                hideController();
                playerErrorView.setErrorCode(errorMessage, PlayerFragment.this, playerControlConfig != null ? playerControlConfig.getTheme() : ThemeEngine.getInstance().getStaticPageTheme("default_popup"), isPipMode, magicWandErrorCode, getPlayerSize());
                onErrorEncountered = true;
                if (mPlayBackStatusInterface != null) {
                    mPlayBackStatusInterface.onHideFullScreenProgress();
                }
                if (mMediaObj != null) {
                    analyticHelper = new AnalyticHelper();
                    analyticHelper.logEvent(
                            new Attributes()
                                    .setContentId(mMediaObj.getContentGuid())
                                    .setItemId(mMediaObj.getContentGuid())
                                    .setContentOfferId(mMediaObj.getContentOfferId())
                                    .setContentStreamId(mMediaObj.getStream() != null ? mMediaObj.getStream().getPid() : "")
                                    .setContentTitle(mMediaObj.getTitle())
                                    .setContentType(mMediaObj.getStringType())
                                    .setContentDuration(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getDuration())))
                                    .setErrorCode(errorMessage)
                                    .setErrorMessage(errorMessage)
                                    .setAssetId(mMediaObj.getMediaId())
                                    .setPlaybackMode(getPlayerSize())
                                    .setLanguageCode(getPlayerInterface().getPlayer() != null ? getPlayerInterface().getPlayer().getCurrentSubtitle() : "off")
                                    .setAction("error"), "_content.playback"
                    );
                }
                // The player is released after the error is shown, while the error stays on
                // screen.
                purgePlayerAndBridge();
            }

            @Override
            public void onFailed() {
                // Downloads are left playing when the API is unreachable.
                if (mMediaObj != null && !mMediaObj.isOfflineObject()) {
                    if (mExoplayer != null) {
                        mExoplayer.setErrorCode(ErrorCodes.APP_NO_NETWORK.getValue(), mExoPlaybackException);
                    }
                    stopPlayback();
                    if (mPlayBackStatusInterface != null) {
                        mPlayBackStatusInterface.onHideFullScreenProgress();
                    }
                    if (getPlayerInterface() != null && getPlayerInterface().getPlayer() != null) {
                        PlayerFragment.this.currentProgress = getPlayerInterface().getPlayer().getCurrentPosition();
                    }
                    purgePlayerAndBridge();
                    onErrorEncountered = true;
                    hideController();
                    playerErrorView.setErrorCode(ErrorCodes.APP_NO_NETWORK.getValue(), PlayerFragment.this, playerControlConfig != null ? playerControlConfig.getTheme() : ThemeEngine.getInstance().getStaticPageTheme("default_popup"), isPipMode, magicWandErrorCode, getPlayerSize());
                }
            }
        });

    }

    /**
     * Turns the sibling lookup into the next item. A found Asset becomes an EPISODE MediaObj
     * attached to the current item; for a download the next item starts at 0 and is marked offline
     * only when there is no network. The next button follows the control config, and the
     * controller is re-applied when playback has started; the binge view then gets the item. No
     * next item clears the flag, the button and the binge view.
     */
    private OnNextEpisodeListener onNextEpisodeListener = new OnNextEpisodeListener() {
        @Override
        public void onNextPrev(Asset prev, Asset next) {
            if (next != null) {
                nextMediaobj = true;
                MediaObj nextMediaObj = new MediaObj(next, null);

                nextMediaObj.setType(MediaItem.TYPE.EPISODE);
                if (mMediaObj != null && mMediaObj.isOfflineObject()) {
                    nextMediaObj.setOffline(!NetworkHelper.isInternetAvailable());
                    nextMediaObj.setProgress(0);
                }

                if (mMediaObj != null) {
                    nextMediaObj.setSeriesTitle(mMediaObj.getSeriesTitle());
                    mMediaObj.setNextMediaObj(nextMediaObj);
                }

                if (playerControlConfig != null) {
                    if (playerControllerFragment != null) {
                        if (playerControlConfig.getShowNextButton()) {
                            playerControlBridge.setNextButton(true);
                            if (onplayBackStarted) {
                                Log.e("setConfiislinear", "onnext");
                                playerControllerFragment.setConfiguration(playerControlConfig, true);
                            }
                        } else {
                            playerControlBridge.setNextButton(false);
                        }
                    }
                }
                if (mMediaObj != null) {
                    setNextMedia(mMediaObj.getNextMediaObj());
                }
            } else {
                nextMediaobj = false;
                if (playerControllerFragment != null) {
                    playerControlBridge.setNextButton(false);
                }
                setNextMedia(null);
            }
        }

        // The offline result carries a ready MediaObj built from a download; the first argument is
        // not used here.
        @Override
        public void onNextPrevOffline(Asset next, MediaObj offlineNext) {
            if (offlineNext != null) {
                offlineNext.setSeriesTitle(mMediaObj.getSeriesTitle());
                mMediaObj.setNextMediaObj(offlineNext);
                if (playerControlConfig != null) {
                    if (playerControllerFragment != null) {
                        if (playerControlConfig.getShowNextButton()) {
                            playerControlBridge.setNextButton(true);
                        } else {
                            playerControlBridge.setNextButton(false);
                        }
                    }
                }
                setNextMedia(mMediaObj.getNextMediaObj());
            } else {
                if (playerControllerFragment != null) {
                    playerControlBridge.setNextButton(false);
                }
                setNextMedia(null);
            }
        }
    };


    /**
     * Moves the controls and binge view into and out of PiP mode. Entering resets animations
     * before setting PiP, leaving sets PiP off before resetting, and an error view's details are
     * hidden in PiP and shown again afterwards. The binge view lookup needs the controller to
     * exist.
     */
    public void updatePipChanges(boolean isInPictureInPictureMode) {

        BingeView bingeView = (BingeView) playerControllerFragment.getView(PlayerController.CONTROL.VIEW_BINGE_WATCHING);
        if (isInPictureInPictureMode) {
            isPipMode = true;
            if (bingeView != null) {
                bingeView.setPipMode(true);
            }

            if (playerControllerFragment != null) {
                playerControllerFragment.resetAnimationView(true);
                playerControllerFragment.setPipMode(isPipMode);
            }
            if (onErrorEncountered) {
                playerErrorView.hideErrorData();
            }
        } else {
            isPipMode = false;
            if (bingeView != null) {
                bingeView.setPipMode(false);
            }

            if (playerControllerFragment != null) {
                playerControllerFragment.setPipMode(isPipMode);
                playerControllerFragment.resetAnimationView(false);

            }
            if (onErrorEncountered) {
                playerErrorView.showErrorData();
            }
        }

    }

    /**
     * Asks the server for neighbours of the current episode using its series and media ids.
     */
    private void fetchSiblingEpisodes() {
        getNextPrevEpisodes(mMediaObj.getSeriesId(), mMediaObj.getMediaId(), onNextEpisodeListener);
    }

    /**
     * Finds the next downloaded episode without network. Needs an account id, and only completed
     * downloads count. Movies and previews report no neighbours. Otherwise the download in the
     * same series, ignoring case, whose episode number is one higher is chosen, for example
     * episode "3" looks for "4". A non-numeric episode number throws inside the try, the exception
     * is swallowed, and no result is reported.
     */
    private void fetchSiblingEpisodesOffline(MediaObj mMediaObj) {
        if (MediaContentUtil.Companion.getAccountId() == null) {
            return;
        }
        List<DownloadItem> downloadItems = DownloadHelper.getDownloadManger().getAllDownload(MediaContentUtil.Companion.getAccountId() != null ? MediaContentUtil.Companion.getAccountId() : "", Download.STATE.COMPLETED);
        if (mMediaObj.getType() == MediaItem.TYPE.MOVIE || mMediaObj.getType() == MediaItem.TYPE.PREVIEW) {
            onNextEpisodeListener.onNextPrev(null, null);
        }
        try {
            int index = Integer.parseInt(mMediaObj.getEpisodeNumber());
            boolean isNextFound = false;
            for (DownloadItem downloadItem : downloadItems) {
                MediaObj offlineMediaObj = new MediaObj(downloadItem);
                if (mMediaObj.getSeriesId() != null && mMediaObj.getSeriesId().equalsIgnoreCase(offlineMediaObj.getSeriesId())) {
                    if ((index + 1) == Integer.parseInt(offlineMediaObj.getEpisodeNumber())) {
                        isNextFound = true;
                        onNextEpisodeListener.onNextPrevOffline(null, offlineMediaObj);
                        break;
                    }
                }
            }
            if (!isNextFound) {
                onNextEpisodeListener.onNextPrev(null, null);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Looks up neighbours on the server in the selected language; a missing body or a failed call
     * reports two nulls, and a null listener receives nothing.
     */
    public void getNextPrevEpisodes(String seriesId, String episodeId, final OnNextEpisodeListener listener) {
        TokenRefreshHelper.init(CreateApp.getsInstance().getApplicationContext(), accessToken -> PlayerApi.getInstance(getContext()).getNextEpisode(seriesId, episodeId, LanguageHelper.getSelectedLanguageOnly(),
                new Callback<NextPreviousResponse>() {
                    @Override
                    public void onResponse(Call<NextPreviousResponse> call, retrofit2.Response<NextPreviousResponse> response) {
                        if (listener != null) {
                            if (response.body() != null) {
                                listener.onNextPrev(response.body().getPreviousEpisode(), response.body().getNextEpisode());
                            } else {
                                listener.onNextPrev(null, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NextPreviousResponse> call, Throwable t) {
                        if (listener != null)
                            listener.onNextPrev(null, null);
                    }
                }));

    }

    /**
     * Pushes the next item into the binge view with the configured countdown durations and the
     * selector theme. The countdown callbacks are set only when binge watching is enabled and
     * auto-play is allowed; a null item hides the binge view. Nothing changes when the controller
     * has no binge view.
     */
    private void setNextMedia(MediaObj mediaObject) {
        BingeView bingeView = (BingeView) playerControllerFragment.getView(PlayerController.CONTROL.VIEW_BINGE_WATCHING);
        if (playerControlConfig != null) {
            if (bingeView != null) {
                bingeView.setBingeCountdownDuration(playerControlConfig.getBingeCountdownDurations());
            }

        }
        Theme theme = playerControllerFragment.getSelectorTheme();
        if (bingeView != null) {
            if (theme != null)
                bingeView.setTheme(theme);
            bingeView.updateMedia(mediaObject, mMediaObj.getSeriesTitle());
            if (mediaObject != null) {
                if (playerControlConfig.getEnableBingeWatching() && CreateApp.canAutoPlayNextEpisode()) {

                    bingeView.setTimeCallback(this, this);
                }
            } else {
                bingeView.setVisibility(GONE);
            }
        }
    }


    /**
     * Clears the loss flag and requests permanent focus for music audio; the result of the request
     * is not checked.
     */
    private void requestAudioFocus() {
        isPausedByAudioFocusLoss = false;
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) CreateApp.getsInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }


    /**
     * Applies the current mode's preset to this view's layout params, creating params when none
     * exist: portrait uses its width, height and left margin, and fullscreen's -1 values act as
     * MATCH_PARENT. The top margin is forced to 0, and immersive mode is updated afterwards; a
     * null mode changes only immersive mode.
     */
    public void updateFragmentDimens() {
        PlayerSize currentSize = getPlayerSize(currentPlayerSizeMode);
        if (currentSize != null) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) getLayoutParams();
            if (margin == null) {
                margin = new ViewGroup.MarginLayoutParams(currentSize.getWidth(), currentSize.getHeight());
            }
            margin.height = currentSize.getHeight();
            margin.width = currentSize.getWidth();
            margin.leftMargin = currentSize.getLeft();
            margin.topMargin = 0;
            setLayoutParams(margin);
            invalidate();
        }
        updateImmersiveMode();
    }


    /**
     * Same as updateFragmentDimens() but with explicit height and width and zero margins; the
     * preset is used only when no params exist yet, and a null mode skips the resize.
     */
    public void updateFragmentDimens(int height, int width) {
        PlayerSize currentSize = getPlayerSize(currentPlayerSizeMode);
        if (currentSize != null) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) getLayoutParams();
            if (margin == null) {
                margin = new ViewGroup.MarginLayoutParams(currentSize.getWidth(), currentSize.getHeight());
            }
            margin.height = height;
            margin.width = width;
            margin.leftMargin = 0;
            margin.topMargin = 0;
            setLayoutParams(margin);
            invalidate();
        }
        updateImmersiveMode();
    }

    /**
     * Immersive mode is on only in fullscreen; any other mode turns it off.
     */
    private void updateImmersiveMode() {
        if (context != null) {
            DisplayUtil.setImmersiveModeEnabled(context.getWindow(), currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN);
        }
    }

    /**
     * Any mode other than PORTRAIT, null included, is reported as "fullscreen".
     */
    private String getPlayerSize() {
        return getPlayerInterface().getPlayerSizeMode() == PlayerSize.Mode.PORTRAIT ? "portrait" : "fullscreen";
    }

    /**
     * Maps a mode to its preset; null or any other mode gives null, which callers treat as no
     * resize.
     */
    private PlayerSize getPlayerSize(PlayerSize.Mode mode) {
        if (mode == null) {
            return null;
        }
        switch (mode) {
            case PORTRAIT: {
                return portraitSize;
            }
            case FULLSCREEN: {
                return fullscreenSize;
            }
            default:
                return null;
        }
    }

    /**
     * Permanent and transient loss both pause playback unless PiP is active, and mark the pause as
     * caused by focus loss even in PiP. On gain, playback resumes only after such a pause. Other
     * focus changes are ignored.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.e("setConfisetPlayaudio", "false");
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (getPlayerInterface().getPlayer() != null && !isPipMode) {
                getPlayerInterface().getPlayer().setPlayWhenReady(false);
            }
            isPausedByAudioFocusLoss = true;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (getPlayerInterface().getPlayer() != null && !isPipMode) {
                getPlayerInterface().getPlayer().setPlayWhenReady(false);
            }
            isPausedByAudioFocusLoss = true;
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (isPausedByAudioFocusLoss && getPlayerInterface().getPlayer() != null && !isPipMode) {
                getPlayerInterface().getPlayer().setPlayWhenReady(true);
            }
        }
    }

    /**
     * Player state changes go straight to the controls through the bridge.
     */
    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState, long bufferedDuration) {
        if (playerControlBridge != null) {
            playerControlBridge.onPlayerStateChanged(playWhenReady, playbackState, bufferedDuration);
        }
    }

    /**
     * For a download at 98% or more whose error message contains "Source error", the error is
     * treated as the end: the next episode plays when auto-play applies, otherwise the player goes
     * back. Other errors get a message built from up to three nested causes plus the media-source
     * info. A BehindLiveWindowException resumes, which for a linear stream seeks to the live edge;
     * DRM session and missing-file causes show the generic error.
     */
    @Override
    public void onError(ExoPlaybackException exception, String
            mediaSourceEventListenerInfo) {
        if (mMediaObj != null && mMediaObj.isOfflineObject() && exception != null) {
            long playbackProgressPercentage = 0L;
            try {
                if (mMediaObj.getProgress() > 0 && mMediaObj.getDuration() > 0 && mMediaObj.getProgress() != 0L) {
                    playbackProgressPercentage = (mMediaObj.getProgress() * 100 / mMediaObj.getDuration());
                }
            } catch (Exception e) {

            }

            // For example 5,880,000 ms of 6,000,000 ms gives 98 and qualifies; 97 falls through to
            // the normal error handling.
            if (exception.getMessage() != null && exception.getMessage().contains("Source error") && playbackProgressPercentage >= 98L) {
                if (mMediaObj.getNextMediaObj() != null && playerControlConfig.getEnableBingeWatching() && CreateApp.canAutoPlayNextEpisode()) {
                    playNextEpisode(mMediaObj);
                } else {
                    getPlayerInterface().onBackPressed(false);
                }
                return;
            }
        }

        if (exception != null) {
            String errorMessage;
            errorMessage = exception.getMessage();
            if (exception.getCause() != null) {
                errorMessage = exception + "-" + exception.getCause().getMessage();
                if (exception.getCause().getCause() != null) {
                    errorMessage = errorMessage + "-" + exception.getCause().getCause().getMessage();
                    if (exception.getCause().getCause().getCause() != null) {
                        errorMessage = errorMessage + "-" + exception.getCause().getCause().getCause().getMessage();
                    }
                }
            }
            errorMessage = errorMessage + " - " + mediaSourceEventListenerInfo;
            if (exception.getCause() instanceof BehindLiveWindowException) {
                resumePlayback();
                return;
            } else {
                // When the host activity is gone, errors are only logged and the player is torn
                // down through postPlayerError instead of showing a dialog.
                if (exception.getCause() instanceof DrmSession.DrmSessionException || exception.getCause() instanceof FileNotFoundException) {
                    if (isUiSafe()) {
                        showFatalError(ErrorCodes.PLAYBACK_GENERIC.getValue(), null, "onError " + errorMessage, "Player", null, exception, null, "");
                    } else {
                        Loggly.LogglyType type1 = Loggly.LogglyType.ERROR;
                        if (errorMessage.contains("SocketTimeoutException")) {
                            type1 = Loggly.LogglyType.DEBUG;
                        }
                        LogglyAttributes logglyAttributes = new LogglyAttributes();
                        logglyAttributes.setEvent("_content.playback");
                        logglyAttributes.setLevel(type1);
                        logglyAttributes.setMediaObj(mMediaObj);
                        logglyAttributes.setCustomErrorMessage("onError " + errorMessage);
                        logglyAttributes.setModule("Player");
                        Loggly.log(logglyAttributes);
                        postPlayerError();
                    }
                    return;
                }

                if (isUiSafe()) {
                    try {
                        // Crypto errors are classified by Widevine HDCP levels read from MediaDrm:
                        // a maximum level of 0 or 1, HDCP_LEVEL_UNKNOWN or HDCP_NONE, shows the
                        // HDCP DRM error; a connected level of 0, 1 or Integer.MAX_VALUE,
                        // HDCP_NO_DIGITAL_OUTPUT, shows the DRM error; any other connected level
                        // shows the HDCP display error. An unsupported scheme or other exception
                        // falls back to the generic error.
                        if (exception.getCause() instanceof MediaCodec.CryptoException) {
                            try {
                                MediaDrm mediaDrm = new MediaDrm(C.WIDEVINE_UUID);

                                if (mediaDrm.getMaxHdcpLevel() == 1 || mediaDrm.getMaxHdcpLevel() == 0) {
                                    showFatalError(ErrorCodes.PLAYER_HDCP_DRM.getValue(), null, "onError " + errorMessage, "Player", null, exception, null, "");
                                } else if (mediaDrm.getConnectedHdcpLevel() == 1 || mediaDrm.getConnectedHdcpLevel() == 0 || mediaDrm.getConnectedHdcpLevel() == Integer.MAX_VALUE) {
                                    showFatalError(ErrorCodes.PLAYBACK_DRM.getValue(), null, "onError " + errorMessage, "Player", null, exception, null, "");
                                } else {
                                    showFatalError(ErrorCodes.PLAYER_HDCP_DISPLAY.getValue(), null, "onError " + errorMessage, "Player", null, exception, null, "");
                                }
                                // The MediaDrm instance is released after the error has been
                                // chosen.
                                mediaDrm.release();

                            } catch (UnsupportedSchemeException e) {
                                showFatalError(ErrorCodes.PLAYBACK_GENERIC.getValue(), null, "onError " + errorMessage, "Player", null, exception, null, "");
                            }
                        } else {
                            showFatalError(ErrorCodes.PLAYBACK_GENERIC.getValue(), null, "onError " + errorMessage, "Player", null, exception, null, "");
                        }
                    } catch (Exception e) {
                        showFatalError(ErrorCodes.PLAYBACK_GENERIC.getValue(), null, "onError " + errorMessage, "Player", null, exception, null, "");
                    }
                } else {
                    Loggly.LogglyType type = Loggly.LogglyType.ERROR;
                    if (errorMessage.contains("SocketTimeoutException")) {
                        type = Loggly.LogglyType.DEBUG;
                    }
                    LogglyAttributes logglyAttributes = new LogglyAttributes();
                    logglyAttributes.setEvent("_content.playback");
                    logglyAttributes.setLevel(type);
                    logglyAttributes.setMediaObj(mMediaObj);
                    logglyAttributes.setCustomErrorMessage("onError " + errorMessage);
                    logglyAttributes.setModule("Player");
                    Loggly.log(logglyAttributes);
                    postPlayerError();
                }
            }
        }
    }

    /**
     * Tears the player down after an unrecoverable error: releases player and bridge, hides
     * controls and poster, ends the concurrency session and removes the controller. Fullscreen
     * then goes back; a portrait player on the home screen asks the host to show the error in
     * place.
     */
    private void postPlayerError() {
        purgePlayerAndBridge();
        if (playerControlHolder != null) {
            playerControlHolder.setVisibility(GONE);
        }

        if (mediaImageView != null) {
            mediaImageView.setVisibility(GONE);
        }
        if (concurrencyUtil != null) {
            concurrencyUtil.onPlayBackEnded();
        }
        removePlayerControllerFragment();

        if (currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN) {
            getPlayerInterface().onBackPressed(false);
            return;
        } else if (context instanceof HomeActivity && currentPlayerSizeMode == PlayerSize.Mode.PORTRAIT) {
            //handle error on home screen
            mPlayBackStatusInterface.showPlayerErrorOnPortraitMode(null, false);
        }


    }

    /**
     * True only while the host activity exists and is neither finishing nor destroyed; most UI
     * paths return or switch to logging when it is false.
     */
    public boolean isUiSafe() {
        return context != null && !context.isDestroyed() && !context.isFinishing();
    }


    /**
     * Called when a direct child leaves this layout. Unless a size change is in progress, this
     * counts as leaving: the view is marked as gone to background, the PiP close receiver is
     * unregistered, the concurrency session is ended and dropped, and playback stops.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (!fullscreenSizeClicked) {
            isWentBackground = true;

            if (context != null) {
                try {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(onPipModeCloseListner);
                } catch (Exception e) {
                }
            }
            if (concurrencyUtil != null) {
                concurrencyUtil.onPlayBackEnded();
                concurrencyUtil = null;
            }
            stopPlayback();
        }
    }

    /**
     * Set when the view left through removal or onStop; onAttachedToWindow and onResume check it
     * to decide whether to restream the item.
     */
    private boolean isWentBackground = false;

    /**
     * Outside a size change, detaching ends immersive mode and the concurrency session, releases
     * player and bridge, and unregisters the phone-ring receiver registered on attach or resume.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setKeepScreenOn(true);
        if (!fullscreenSizeClicked) {
            if (context != null) {
                DisplayUtil.setImmersiveModeEnabled(context.getWindow(), false);
            }
            if (concurrencyUtil != null) {
                concurrencyUtil.onPlayBackEnded();
            }
            purgePlayerAndBridge();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(phoneChangeListener);

        }

    }

    /**
     * Outside a size change, attaching updates immersive mode, listens for phone ringing, resumes
     * an ad in progress when the view had not gone to background or playback had started, and
     * restreams after a trip to the background, resuming progress unless linear. Inside a size
     * change it only clears fullscreenSizeClicked.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setKeepScreenOn(false);
        if (!fullscreenSizeClicked) {

            updateImmersiveMode();
            LocalBroadcastManager.getInstance(context).registerReceiver(
                    phoneChangeListener, new IntentFilter("action_phone_state_ring"));
            // Only an ad in progress is resumed here; content waits for the restream below or for
            // the user.
            if (!isWentBackground || onplayBackStarted) {
                if (isAdPlaying) {
                    resumePlayback();
                }
            }

            if (isWentBackground) {
                if (playerControllerFragment != null) {
                    playerControllerFragment.setConfiguration(playerControlConfig, true);
                    callStream(true, !mMediaObj.isLinear());
                }
            }
        } else {
            fullscreenSizeClicked = false;
        }
    }

    /**
     * Not a framework callback, so the host has to call it. It listens for phone ringing again and
     * calls setEnableOffline(true) in BaseActivity hosts; after the view went to background it
     * restreams with the controls in the started state, unless an error is showing.
     */
    public void onResume() {
        updateImmersiveMode();
        LocalBroadcastManager.getInstance(CreateApp.getsInstance().getApplicationContext()).registerReceiver(
                phoneChangeListener, new IntentFilter("action_phone_state_ring"));
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setEnableOffline(true);
        }
        if (isWentBackground) {
            if (playerControllerFragment != null && !playerErrorView.isShowing()) {
                onplayBackStarted = true;
                Log.e("setConfiislinear", "onresume");
                playerControllerFragment.setConfiguration(playerControlConfig, true);
                callStream(true, !mMediaObj.isLinear());
            }
        }
    }

    /**
     * Not a framework callback; pauses and saves progress when the host calls it.
     */
    public void onPause() {
        pausePlayback();
    }

    /**
     * Marks the view as gone to background, ends and drops the concurrency session so the next
     * stream opens a new one, and stops playback.
     */
    public void onStop() {
        isWentBackground = true;
        if (concurrencyUtil != null) {
            concurrencyUtil.onPlayBackEnded();
            concurrencyUtil = null;
        }
        stopPlayback();
    }

    /**
     * Subtitles ignore embedded sizes and styles, use 20 sp text in the theme's primary body
     * colour with transparent background and window and no edge, and sit 10% of the view height
     * above the bottom. Needs playerControlConfig and its theme to be set.
     */
    private void configureSubtitleView(SubtitleView subtitleView) {
        subtitleView.setApplyEmbeddedFontSizes(false);
        subtitleView.setApplyEmbeddedStyles(false);
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        subtitleView.setBottomPaddingFraction(0.1f);
        subtitleView.setStyle(new CaptionStyleCompat(ThemeEngine.getColor(playerControlConfig.getTheme().getBody().getText().getPrimaryColor().getCode()), Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.TRANSPARENT, null));
    }

    /**
     * Linear streams jump to the live edge; on-demand streams start the progress timer only when
     * no handler exists, so a running chain is not doubled. Play then starts, the poster hides,
     * and audio focus is requested even when no player exists.
     */
    private void resumePlayback() {
        if (mExoplayer != null) {
            if (mExoplayer.isLinearStream()) {
                Log.e("setConfiislinear", "fsf");
                mExoplayer.seekToLiveEdge();
            } else {
                Log.e("setConfiislinear", "fsfsfs");
                if (handler == null) {
                    handler = new Handler();
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, playerControlConfig != null ? playerControlConfig.getProgressSaveInterval() * 1000 : (long) 30 * 1000);
                }
            }
            Log.e("setConfisetPlayresume", "true");
            mExoplayer.setPlayWhenReady(true);
            if (mediaImageView != null) {
                mediaImageView.setVisibility(GONE);
            }
        }

        requestAudioFocus();
    }


    /**
     * Gives up focus only when the manager exists, which happens after the first
     * requestAudioFocus.
     */
    private void abandonAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
        }
    }

    /**
     * Cancels the progress timer, saves progress once playback has started and no ad plays, logs
     * the pause to analytics and the log, pauses the player and gives up audio focus. Without a
     * player only audio focus is released.
     */
    public void pausePlayback() {
        if (mExoplayer != null) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
                handler = null;
            }
            if (mMediaObj != null && getPlayerInterface().getPlayer() != null && !isAdPlaying) {
                mMediaObj.setProgress(getPlayerInterface().getPlayer().getCurrentPosition());
                mMediaObj.setDuration(getPlayerInterface().getPlayer().getDuration());
                if (mMediaObj != null && onplayBackStarted) {
                    callUpdateProgress(mMediaObj);
                }
            }

            if (mMediaObj != null) {

                Log.d("playbackevents", "pause");
                VideoEvent videoEvent = getVideoEvent(mMediaObj);
                if (videoEvent != null) {
                    GoogleAnalyticsUtils.Companion.logEvent(context, videoEvent, "event", "pause");
                }
                LogglyAttributes logglyAttributes1 = new LogglyAttributes();
                logglyAttributes1.setEvent("_content.playback");
                logglyAttributes1.setLevel(Loggly.LogglyType.INFO);
                logglyAttributes1.setMediaObj(mMediaObj);
                logglyAttributes1.setAction("pause");
                logglyAttributes1.setModule("Player");
                Loggly.log(logglyAttributes1);
                analyticHelper = new AnalyticHelper();
                analyticHelper.logEvent(
                        new Attributes()
                                .setContentId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                                .setItemId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                                .setAssetId(mMediaObj.getMediaId())
                                .setContentOfferId(mMediaObj.getContentOfferId() != null ? mMediaObj.getContentOfferId() : "")
                                .setContentStreamId(mMediaObj.getStream() != null ? mMediaObj.getStream().getPid() : "")
                                .setContentTitle(mMediaObj.getTitle())
                                .setContentType(mMediaObj.getStringType())
                                .setContentDuration(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getDuration())))
                                .setStartTime(playBackStartTime)
                                .setRecommedId(recommededId)
                                .setAssetId(mMediaObj.getMediaId())
                                .setProgress(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getProgress())))
                                .setPlaybackMode(getPlayerSize())
                                .setLanguageCode(getPlayerInterface().getPlayer().getCurrentSubtitle())
                                .setAction("pause"), "_content.playback");
            }
            Log.e("setConfisetPlay", "false");
            mExoplayer.setPlayWhenReady(false);
        }

        abandonAudioFocus();
    }

    /**
     * Stops without releasing the player: marks playback ended, hides the next button, calls
     * setEnableOffline(false) in BaseActivity hosts, resets the controls to not started and clears
     * trick play, cancels the timer, logs a stop and pauses. The controller and bridge must exist.
     * onplayBackStarted is cleared at the end and audio focus released.
     */
    public void stopPlayback() {

        isOnPlayBackEnded = true;

        playerControlBridge.setNextButton(false);
        Log.e("setConfiislinear", "stop");
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setEnableOffline(false);
        }
        playerControllerFragment.setConfiguration(playerControlConfig, false);
        if (playerControllerFragment != null) {
            playerControllerFragment.setTrickPlayEmpty();
        }
        if (mExoplayer != null) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
                handler = null;
            }
            if (mMediaObj != null && getPlayerInterface().getPlayer() != null && !isAdPlaying) {
                mMediaObj.setProgress(getPlayerInterface().getPlayer().getCurrentPosition());
                mMediaObj.setDuration(getPlayerInterface().getPlayer().getDuration());
                if (mMediaObj != null && onplayBackStarted) {
                    callUpdateProgress(mMediaObj);
                }
            }


            if (mMediaObj != null) {
                LogglyAttributes logglyAttributes1 = new LogglyAttributes();
                logglyAttributes1.setEvent("_content.playback");
                logglyAttributes1.setLevel(Loggly.LogglyType.INFO);
                logglyAttributes1.setMediaObj(mMediaObj);
                logglyAttributes1.setAction("stop");
                logglyAttributes1.setModule("Player");
                Loggly.log(logglyAttributes1);
                analyticHelper = new AnalyticHelper();
                analyticHelper.logEvent(new Attributes()
                        .setContentId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                        .setItemId(mMediaObj.getContentGuid() != null ? mMediaObj.getContentGuid() : "")
                        .setAssetId(mMediaObj.getMediaId())
                        .setContentOfferId(mMediaObj.getContentOfferId() != null ? mMediaObj.getContentOfferId() : "")
                        .setContentStreamId(mMediaObj.getStream() != null ? mMediaObj.getStream().getPid() : "")
                        .setContentTitle(mMediaObj.getTitle())
                        .setContentType(mMediaObj.getStringType())
                        .setContentDuration(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getDuration())))
                        .setStartTime(playBackStartTime)
                        .setProgress(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mMediaObj.getProgress())))
                        .setPlaybackMode(getPlayerSize())
                        .setPortion(getPlayedDuration())
                        .setRecommedId(recommededId)
                        .setLanguageCode(getPlayerInterface().getPlayer().getCurrentSubtitle())
                        .setAction("stop"), "_content.playback"

                );

                // event to calculate EBVS
                double ebvsEndTime = (System.currentTimeMillis() - startTime) / (double) 1000;
                // Sessions stopped within ten seconds of initialize get an extra log with the
                // player state and the elapsed whole seconds, for example 7,400 ms is logged as 7.
                if (ebvsEndTime <= 10) {
                    LogglyAttributes logglyAttributes = new LogglyAttributes();
                    logglyAttributes.setEvent("EBVS Log");
                    logglyAttributes.setLevel(Loggly.LogglyType.INFO);
                    logglyAttributes.setMediaObj(mMediaObj);
                    if (mExoplayer != null) {
                        logglyAttributes.setPlayerStatus(mExoplayer.getPlayWhenReady(), mExoplayer.getPlaybackState(), onplayBackStarted);
                    } else {
                        logglyAttributes.setPlayerStatus(false, null, onplayBackStarted);
                    }
                    logglyAttributes.setEbvsTime((long) ebvsEndTime);
                    logglyAttributes.setModule("Player");
                    Loggly.log(logglyAttributes);
                }
            }
            Log.e("setConfisetPlay", "false");
            mExoplayer.setPlayWhenReady(false);
        }

        onplayBackStarted = false;

        abandonAudioFocus();
    }

    /**
     * The bridge is purged before the player is released.
     */
    private void purgePlayerAndBridge() {
        if (playerControlBridge != null) {
            playerControlBridge.purge();
        }
        purgePlayer();
    }

    /**
     * Releases and forgets the player; getPlayer returns null until startPlaybackView builds a new
     * one. The controller must exist whenever a player does.
     */
    private void purgePlayer() {

        if (mExoplayer != null) {
            playerControllerFragment.setTrickPlayEmpty();
            mExoplayer.release();
            mExoplayer = null;
        }


    }

    /**
     * Played time as a fraction of the duration, rounded to one decimal and capped at 1.0, for
     * example 1,234,000 ms of 2,000,000 ms gives 0.617, then 6.17 rounded to 6, then 0.6. Zero
     * duration, as during an ad, or no played time gives 0.
     */
    private float getPlayedDuration() {
        float duration = 0.0f;
        try {
            if (totalDurationPlayed != null && getDuration() != 0) {
                duration = (float) Math.round((double) totalDurationPlayed / getDuration() * 10.0) / 10;
                if (duration > 1.0) duration = 1.0f;
            }
        } catch (Exception ignored) {
        }
        return duration;
    }

    /**
     * Counts buffering or ready players and any player set to play when ready, so a paused but
     * ready player still counts as playing.
     */
    public boolean isPlaying() {
        return (getPlayerInterface().getPlayer() != null && (getPlayerInterface().getPlayer().getPlaybackState() == Player.STATE_BUFFERING || getPlayerInterface().getPlayer().getPlaybackState() == Player.STATE_READY)) ||
                (mExoplayer != null && mExoplayer.getPlayWhenReady());
    }


    /**
     * After a no-network error, the old concurrency session is dropped, the error hidden and
     * playback restarted from the position saved in currentProgress; any other error ends playback
     * through postPlayerError.
     */
    @Override
    public void onErrorOkButtonClicked() {
        if (ErrorCodes.APP_NO_NETWORK.getValue().equalsIgnoreCase(playerErrorView.getErrorType())) {
            if (concurrencyUtil != null) {
                concurrencyUtil.onPlayBackEnded();
                concurrencyUtil = null;
            }
            playerErrorView.hideError();
            mMediaObj.setProgress(currentProgress);
            getPlayerInterface().startPlayback(true, true);
            onplayBackStarted = true;
            playerControlBridge.showProgress();
            playerControllerFragment.setConfiguration(playerControlConfig, onplayBackStarted);
        } else {
            postPlayerError();
        }
    }

    /**
     * Leaves local playback for casting: clears the app-wide player reference, on home and
     * watch-live screens shrinks fullscreen to portrait and reports the player closed, then stops
     * playback and ends the concurrency session.
     */
    public void closePlayerForCasting() {
        onCastClick = true;
        CreateApp.setPlayerFragment(null);
        if (getContext() instanceof HomeActivity || getContext() instanceof WatchLiveAndUpNextActivity) {
            if (this.currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN && onCastClick) {
                playerControlBridge.switchPlayerSizeMode(PlayerSize.Mode.PORTRAIT);
            }
            if (mPlayBackStatusInterface != null) {
                mPlayBackStatusInterface.onPlayerClosed();
            }
        }
        stopPlayback();
        if (concurrencyUtil != null) {
            concurrencyUtil.onPlayBackEnded();
        }
    }

    /**
     * The error view's play button toggles play through the bridge.
     */
    @Override
    public void onPlayClicked() {
        if (playerControlBridge != null) {
            playerControlBridge.onPlayPauseClicked();
        }
    }

    /**
     * Forwards a pause request to the bridge; nothing happens before the controller exists.
     */
    public void onPauseClicked() {
        if (playerControlBridge != null) {
            playerControlBridge.onPauseClicked();
        }
    }

    /**
     * Concurrency failures are shown only for streamed items; downloads keep playing.
     */
    @Override
    public void onConcurrencyLimitViolated(String message, Response response) {
        if (!mMediaObj.isOfflineObject()) {
            showFatalError(ErrorCodes.PLAYBACK_CONCURRENCY.getValue(), response, "on concurrency limit violated" + message, "Concurrency", null, null, null, "");
        }
    }


    /**
     * After a release, a pending cast reopens the media and finishes a FullscreenPlayerActivity
     * host; otherwise a pending next-episode request plays the next item. Each flag is cleared
     * before acting so a request is handled once.
     */
    @Override
    public void onConcurrencyUnlockSuccess() {
        if (onCastClick && getContext() != null) {
            onCastClick = false;
            OpenItemHelper.playMedia(getContext(), mMediaObj, null);
            if (context != null && context instanceof FullscreenPlayerActivity) {
                context.finish();
            }
        } else if (nextButtonClicked) {
            nextButtonClicked = false;
            playNextEpisode(mMediaObj);
        }
    }

    @Override
    public void onConcurrencyNoResponse(String message) {
        if (!mMediaObj.isOfflineObject()) {
            showFatalError(ErrorCodes.PLAYBACK_CONCURRENCY.getValue(), null, "no response for concurrency update " + message, "Concurrency", null, null, null, "");
        }
    }

    @Override
    public void onConcurrencyGeoBlocked(String message, Response response) {
        if (!mMediaObj.isOfflineObject()) {
            showFatalError(ErrorCodes.PLAYBACK_GEORESTRICTED.getValue(), null, "no response for concurrency update " + message, "Concurrency", null, null, null, "");
        }
    }

    /**
     * Empties the controller holder; the controller field is kept, so setPlayerControllerFragment
     * will not add it again. A missing holder is ignored.
     */
    private void removePlayerControllerFragment() {
        try {
            FrameLayout frameLayout = findViewById(R.id.player_controller_holder);
            frameLayout.removeAllViews();
        } catch (Exception e) {
        }
    }

    /**
     * Duration for the binge view and getPlayedDuration; 0 while no player exists or an ad plays.
     */
    @Override
    public long getDuration() {
        if (getPlayerInterface() != null && getPlayerInterface().getPlayer() != null && getPlayerInterface().getPlayer().getPlayer() != null && !getPlayerInterface().getPlayer().getPlayer().isPlayingAd()) {
            return getPlayerInterface().getPlayer().getDuration();
        }
        return 0;
    }

    /**
     * Same rules as getDuration; the position is cast to int, which wraps for positions above
     * Integer.MAX_VALUE ms, about 24.8 days.
     */
    @Override
    public int getCurrentPosition() {
        if (getPlayerInterface() != null && getPlayerInterface().getPlayer() != null && getPlayerInterface().getPlayer().getPlayer() != null && !getPlayerInterface().getPlayer().getPlayer().isPlayingAd()) {
            return (int) getPlayerInterface().getPlayer().getCurrentPosition();
        }
        return 0;
    }

    /**
     * The argument is ignored; the next item attached to mMediaObj plays through onNextClicked.
     */
    @Override
    public void onBingePlayClicked(MediaObj mediaObj) {
        getPlayerInterface().onNextClicked();
    }

    /**
     * Handles the local FINISH_ACTIVITY broadcast registered when PiP starts. Only
     * PipScreenActivity and FullscreenPlayerActivity hosts react: the PiP control receiver is
     * unregistered, a pip_disabled event is logged, and the host finishes when a player still
     * exists. All exceptions are swallowed.
     */
    private final BroadcastReceiver onPipModeCloseListner = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("FINISH_ACTIVITY")) {
                    if (context != null && getContext() != null) {
                        if (!(getContext() instanceof PipScreenActivity) && !(getContext() instanceof FullscreenPlayerActivity)) {
                            return;
                        }
                        try {
                            PlayerFragment.this.context.unregisterReceiver(mReceiver);
                            analyticHelper.logEvent(new Attributes()
                                    .setContentId(mMediaObj.getContentGuid())
                                    .setItemId(mMediaObj.getContentGuid())
                                    .setContentOfferId(mMediaObj.getContentOfferId())
                                    .setContentStreamId(mMediaObj.getStream() != null ? mMediaObj.getStream().getPid() : "")
                                    .setContentTitle(mMediaObj.getTitle())
                                    .setContentType(mMediaObj.getStringType())
                                    .setAssetId(mMediaObj.getMediaId())
                                    .setPlaybackMode(getPlayerSize())
                                    .setAction("pip_disabled"), "_content.playback");
                        } catch (Exception e) {

                        }
                        if (mExoplayer != null) {
                            ((Activity) getContext()).finish();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Only enables the switch; it takes effect when a control config is next built, so call it
     * before initialize.
     */
    public void setIsPortrait() {
        this.isPortraitPlayerSupported = true;
    }


    /**
     * Read only when the controller is first created in setPlayerControllerFragment, so it must be
     * called before initialize.
     */
    public void setSmallIcons() {
        this.smallIcons = true;
    }

    public boolean isPipInPage() {
        return isPipInPage;
    }

    public void setPipInPage(boolean pipInPage) {
        isPipInPage = pipInPage;
    }


    /**
     * Stops playback and reports the player closed; a PipScreenActivity host also drops the PiP
     * close receiver, removes the player view and finishes.
     */
    public void onPlaybackFinish() {
        if (context instanceof PipScreenActivity) {
            stopPlayback();
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(onPipModeCloseListner);
            } catch (Exception e) {

            }

            if (mPlayBackStatusInterface != null) {
                mPlayBackStatusInterface.onPlayerClosed();
            }
            ((PipScreenActivity) context).removePlayerView();
            ((PipScreenActivity) context).finish();
        } else {
            stopPlayback();
            if (mPlayBackStatusInterface != null) {
                mPlayBackStatusInterface.onPlayerClosed();
            }
        }

    }

    /**
     * Keeps the EPG list for onTimeChange; a null list turns those title updates off.
     */
    @Override
    public void onDataFetchedFromEpg(List<EpgItem> dataList) {
        fetchedData = dataList;
    }

    @Override
    public void onDataFetchedFromSchedule() {

    }

    /**
     * Asks ScheduleDataUtil for the title airing at the given time and shows it; a null or empty
     * result keeps the current title. Needs scheduleDataUtil, which only linear items create in
     * initialize.
     */
    @Override
    public void onTimeChange(long timeInMillis) {
        if (fetchedData != null && mMediaObj != null) {
            String title = scheduleDataUtil.callUpdater(timeInMillis, fetchedData, mMediaObj.getChampionShip(), mMediaObj.getMediaUrl());
            if (title != null && !title.isEmpty()) {
                playerControlBridge.setPlayerTitle(title);
            }
        }
    }


    /**
     * Toggles play and pause through the bridge.
     */
    public void castCloseClicked() {
        playerControlBridge.onPlayPauseClicked();
    }


    private PopUpDialog popUpDialog;

    /**
     * Dialog that back and outside taps cannot close; the positive button just dismisses it, while
     * the negative button dismisses it, forces the play button state and toggles playback.
     */
    private void showDownloadCastPopup() {


        popUpDialog = new PopUpDialog(getContext(), false, false)
                .setSecondaryText(null)
                .setTitleText(AppMessages.get("download_cast_error_tittle"))
                .setDescriptionText(AppMessages.get("download_cast_error_description"))
                .setPositiveButtonText(AppMessages.get("download_cast_ok_button"),
                        () -> popUpDialog.dismiss())
                .setNegativeButtonText(AppMessages.get("download_cast_cancel_button"),
                        () -> {
                            popUpDialog.dismiss();
                            playerControlBridge.setPlayPauseButton(true);
                            playerControlBridge.onPlayPauseClicked();
                        });

        popUpDialog.setCancelable(false);
        popUpDialog.show();

    }

    /**
     * On the local ring broadcast, pauses and saves progress, switches the PiP action to a play
     * icon while in PiP, and tells the controls playback was paused by a call.
     */
    private BroadcastReceiver phoneChangeListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "action_phone_state_ring".equalsIgnoreCase(intent.getAction())) {
                pausePlayback();
                if (PlayerFragment.this.context != null && PlayerFragment.this.context.isInPictureInPictureMode()) {
                    // Request code 1 and control type 2 match the paused state that updatePipParm
                    // builds, so a tap sends CONTROL_TYPE_PAUSE to the receiver.
                    updatePipController(1, 2, R.drawable.ic_controller_play_fill);
                }
                if (playerControlBridge != null) {
                    playerControlBridge.pausePlaybackOnCall();
                }
            }
        }
    };

    /**
     * Unregisters the PiP control receiver; any exception, such as for a receiver that was never
     * registered, is ignored.
     */
    public void removeListner() {
        try {
            context.unregisterReceiver(mReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Hides the controller overlay when it exists.
     */
    public void hideController() {
        if (playerControllerFragment != null) {
            playerControllerFragment.hideController();
        }
    }

    /**
     * Builds and applies PiP params with one play or pause action at 16:9. While playing, the
     * action shows the pause icon and sends CONTROL_TYPE_PLAY with REQUEST_PAUSE; while paused,
     * the play icon with CONTROL_TYPE_PAUSE and REQUEST_PLAY, so the extra names the state at
     * build time. Any earlier control receiver is replaced. Returns null without a controller or
     * on any exception, and onUserHintLeave then does not enter PiP.
     */
    public PictureInPictureParams updatePipParm() {
        try {
            PictureInPictureParams params = null;
            ArrayList<RemoteAction> actions = new ArrayList<RemoteAction>();
            PendingIntent intent = PendingIntent.getBroadcast(context, getPlayerInterface().getPlayer().getPlayWhenReady() ? REQUEST_PAUSE : REQUEST_PLAY, new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, getPlayerInterface().getPlayer().getPlayWhenReady() ? CONTROL_TYPE_PLAY : CONTROL_TYPE_PAUSE).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
            if (playerControllerFragment != null) {
                playerControllerFragment.hideController();

                actions.add(new RemoteAction(Icon.createWithResource(context, getPlayerInterface().getPlayer().getPlayWhenReady() ? R.drawable.ic_controller_pause : R.drawable.ic_controller_play_fill), "", "", intent));
                Rational aspectRatio = new Rational(16, 9);
                params = new PictureInPictureParams.Builder().setActions(actions).setAspectRatio(aspectRatio).build();
                context.setPictureInPictureParams(params);

                if (mReceiver != null) {
                    try {
                        context.unregisterReceiver(mReceiver);
                    } catch (Exception ignored) {
                    }
                    mReceiver = null;
                }
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            if (intent != null && ACTION_MEDIA_CONTROL.equals(intent.getAction())) {
                                final int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
                                // Each tap toggles through the bridge and then rebuilds the action
                                // for the new state: after CONTROL_TYPE_PLAY a play icon with
                                // request 1 and type 2, after CONTROL_TYPE_PAUSE the pause icon
                                // with request 2 and type 1.
                                switch (controlType) {
                                    case CONTROL_TYPE_PLAY: {
                                        playerControlBridge.onPlayPauseClicked();
                                        updatePipController(1, 2, R.drawable.cast_ic_mini_controller_play_large);
                                        break;
                                    }
                                    case CONTROL_TYPE_PAUSE: {
                                        playerControlBridge.onPlayPauseClicked();
                                        updatePipController(2, 1, R.drawable.ic_controller_pause);
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                };
                if (context != null) {
                    // The receiver only gets intents aimed at this package, since the
                    // PendingIntents set their package explicitly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // For Android 13 and above
                        context.registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL), Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        // For Android 12 and below
                        context.registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL));
                    }
                }


            }
            return params;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces the PiP actions with one action using the given icon, request code and control
     * type, at 16:9; needs a non-null context.
     */
    public void updatePipController(int requestId, int controlId, int icon) {
        PictureInPictureParams params = null;
        ArrayList<RemoteAction> actions = new ArrayList<RemoteAction>();
        Rational aspectRatio = new Rational(16, 9);
        PendingIntent intent = PendingIntent.getBroadcast(context, requestId, new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlId).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        actions.add(new RemoteAction(Icon.createWithResource(context, icon), "", "", intent));
        params = new PictureInPictureParams.Builder().setActions(actions).setAspectRatio(aspectRatio).build();
        context.setPictureInPictureParams(params);
    }

    /**
     * Enters PiP only when the configuration enables it, the app op allows it and updatePipParm
     * produced params. The FINISH_ACTIVITY receiver is registered first so closing PiP can finish
     * the host; the pip_start analytics call swallows its own exceptions.
     */
    public void onUserHintLeave() {
        if (playerConfiguration.getPipPlayerEnabled() && hasPipPermission()) {
            PictureInPictureParams params = updatePipParm();
            if (params != null && context != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(
                        onPipModeCloseListner, new IntentFilter("FINISH_ACTIVITY"));
                context.enterPictureInPictureMode(params);
                try {
                    analyticHelper.logEvent(new Attributes().setContentId(mMediaObj.getContentGuid())
                            .setItemId(mMediaObj.getContentGuid())
                            .setContentOfferId(mMediaObj.getContentOfferId())
                            .setContentStreamId(mMediaObj.getStream() != null ? mMediaObj.getStream().getPid() : "")
                            .setContentTitle(mMediaObj.getTitle())
                            .setContentType(mMediaObj.getStringType())
                            .setAssetId(mMediaObj.getMediaId())
                            .setPlaybackMode(getPlayerSize())
                            .setLanguageCode(getPlayerInterface().getPlayer() != null ? getPlayerInterface().getPlayer().getCurrentSubtitle() : "off")
                            .setAction("pip_start"), "_content.playback");
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Checks the picture-in-picture app op for this app's uid and package; only MODE_ALLOWED
     * counts, so ignored, errored or default modes and a null context all give false.
     */
    private Boolean hasPipPermission() {
        boolean hasPipPermission = false;
        if (context != null) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    android.os.Process.myUid(), context.getPackageName());
            hasPipPermission = mode == AppOpsManager.MODE_ALLOWED;
        }

        return hasPipPermission;
    }


    /**
     * Tells the host the player closed; nothing is stopped here.
     */
    public void pipPlayerClosed() {
        if (mPlayBackStatusInterface != null) {
            mPlayBackStatusInterface.onPlayerClosed();
        }
    }

    /**
     * Enlarges the cast button by 1.22 on both axes, hides it when the app's cast flag is off, and
     * otherwise shows and themes it only when allowCasting is true. A null allowCasting throws
     * when unboxed in that branch.
     */
    public void setCastButton(Boolean allowCasting) {
        if (mediaRouteButton != null) {
            mediaRouteButton.setScaleX(1.22f);
            mediaRouteButton.setScaleY(1.22f);
        }
        if (this.mediaRouteButton != null && !CreateApp.getShowCastButton()) {
            mediaRouteButton.setVisibility(GONE);
        } else {
            if (this.mediaRouteButton != null) {
                if (allowCasting) {
                    mediaRouteButton.setVisibility(VISIBLE);
                    setUpCastSelector(mediaRouteButton);
                } else {
                    mediaRouteButton.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * The button gets a themed indicator and is bound to the Cast framework only when the
     * media-details page theme has a header; otherwise it is left as it is.
     */
    private void setUpCastSelector(MediaRouteButton mediaRouteButton) {
        CastSelector castSelector = new CastSelector();
        Theme selectedTheme = ThemeEngine.getInstance().getStaticPageTheme("page_media_details");
        if (selectedTheme != null && selectedTheme.getHeader() != null && mediaRouteButton != null) {
            mediaRouteButton.setRemoteIndicatorDrawable(castSelector.makeSelector(getContext(), selectedTheme, false));
            CastButtonFactory.setUpMediaRouteButton(getContext().getApplicationContext(), mediaRouteButton);
        }
    }


    /**
     * Found in the controller's layout during initialize and kept for later calls.
     */
    private MediaRouteButton mediaRouteButton;

    /**
     * Builds the analytics event for a media item, setting each field only when its source is not
     * null. Channels are marked as live streams with no absolute position; everything else is vod.
     * The episode number fills both chapter and playlist position, and the content guid both
     * product id and tracking version. It also replaces analyticHelper with a new instance and
     * returns null for a null item.
     */
    public VideoEvent getVideoEvent(MediaObj mediaObj) {
        analyticHelper = new AnalyticHelper();
        if (mediaObj != null) {
            VideoEvent event = new VideoEvent();
            if (mediaObj.getTitle() != null) {
                event.setVideoName(mediaObj.getTitle());
            }
            if (mediaObj.getTitle() != null) {
                event.setCmsVideoName(mediaObj.getTitle());
            }
            if (mediaObj.getType() != null && !(mediaObj.getType() == MediaItem.TYPE.CHANNEL)) {
                // The progress in milliseconds is reported as the absolute position in whole
                // seconds.
                event.setAbsolutePosition(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mediaObj.getProgress())));
            }
            if (mediaObj.getMediaId() != null) {
                event.setMediaId(mediaObj.getMediaId());
            }
            if (mediaObj.getEpisodeNumber() != null) {
                event.setVideoChapter(mediaObj.getEpisodeNumber());
            }

            if (mediaObj.getSeasonNumber() != null) {
                event.setVideoSeason(mediaObj.getSeasonNumber());
            }
            if (mediaObj.getMediaUrl() != null) {
                event.setVideoUrl(mediaObj.getMediaUrl());
            }
            if (mediaObj.getType() != null) {
                if (mediaObj.getType() == MediaItem.TYPE.CHANNEL) {
                    event.setVideoStream("true");
                } else {
                    event.setVideoStream("false");
                }
            }
            if (mediaObj.getContentGuid() != null) {
                event.setVideoProductId(mediaObj.getContentGuid());
            }
            if (mediaObj.getMediaId() != null) {
                event.setVideoAssetId(mediaObj.getMediaId());
            }
            if (mediaObj.getContentGuid() != null) {
                event.setTrackingVersion(mediaObj.getContentGuid());
            }
            if (mediaObj.getSelectedSubtitle() != null) {
                event.setVideoSubtitlesLanguage(mediaObj.getSelectedSubtitle());
            }
            if (mediaObj.getType() != null) {
                if (mediaObj.getType() == MediaItem.TYPE.CHANNEL) {
                    event.setVideoStreamType("live");
                } else {
                    event.setVideoStreamType("vod");
                }
            }
            if (mediaObj.getEpisodeNumber() != null) {
                event.setPlayListPosition(mediaObj.getEpisodeNumber());
            }

            event.setPlayerMode(getPlayerSize());
            return event;
        }
        return null;
    }

    /**
     * Sends the relative event before the absolute one for the same position.
     */
    public void callAnalytics(long currentTime, long totalDuration) {
        callRelativePosAnalytics(currentTime, totalDuration);
        calAbsolutePosAnalytics(currentTime, totalDuration);
    }

    /**
     * Sends a "pos" event whenever the position falls on the interval checked by
     * isTenSecondsElapsed.
     */
    public void calAbsolutePosAnalytics(long currentTime, long totalDuration) {
        if (mMediaObj != null) {
            if (isTenSecondsElapsed(currentTime, totalDuration)) {
                VideoEvent videoEvent = getVideoEvent(mMediaObj);
                if (videoEvent != null) {
                    GoogleAnalyticsUtils.Companion.logEvent(context, videoEvent, "event", "pos");
                }
            }
        }
    }

    /**
     * Positions outside 0 to the duration, or under one second, never qualify. For example 20,500
     * ms gives 20 seconds and qualifies, 25,000 ms does not, and channels use 60 seconds instead
     * of 10. Every call within a qualifying second returns true, so repeated calls in that second
     * send repeated events.
     */
    public boolean isTenSecondsElapsed(long currentTime, long totalDuration) {
        if (currentTime >= 0 && currentTime <= totalDuration) {
            long currentTimeInSeconds = currentTime / 1000; // Convert milliseconds to seconds

            if (currentTimeInSeconds > 0) {
                if (mMediaObj.getType() == MediaItem.TYPE.CHANNEL) {
                    return currentTimeInSeconds % 60 == 0;
                } else {
                    // Check if current time in seconds is a multiple of 10
                    return currentTimeInSeconds % 10 == 0;
                }

            }
        }
        return false;
    }

    /**
     * Sends a "pos_relative" event for non-channel items, labelled with the whole percentage, when
     * the percentage passes isValidRelativePosition.
     */
    public void callRelativePosAnalytics(long currentTime, long totalDuration) {
        if (mMediaObj != null) {
            if (!(mMediaObj.getType() == MediaItem.TYPE.CHANNEL)) {
                double currentPos = calculateRelativePos(currentTime, totalDuration);
                if (isValidRelativePosition(currentPos)) {
                    VideoEvent videoEvent = getVideoEvent(mMediaObj);
                    if (videoEvent != null) {
                        videoEvent.setEventLabel("" + (int) currentPos);
                        GoogleAnalyticsUtils.Companion.logEvent(context, videoEvent, "event", "pos_relative");
                    }
                }
            }
        }
    }

    public Boolean isValidRelativePosition(double currentRelativePos) {
        // Check if the whole-number remainder is zero and the value is greater than 0
        boolean isWholeNumber = (int) (currentRelativePos % 10) == 0;
        // Only the integer part of the remainder is checked, so any value from 30.0 up to but not
        // including 31.0 passes, as does anything above 0 and below 1; for example 30.5 gives
        // remainder 0.5, truncated to 0, and is sent with label "30", while 25.0 gives 5 and is
        // not sent.
        boolean isPos = currentRelativePos > 0;
        if (isPos) {
            return isWholeNumber;
        }
        return false;
    }


    public double calculateRelativePos(long currentTime, long totalDuration) {
        // Requiring currentTime above 0 and at most totalDuration also makes totalDuration
        // positive, so the division is never by zero; for example 1,800,000 of 6,000,000 gives
        // 30.0.
        if (currentTime > 0 && currentTime <= totalDuration) {
            // Calculate the percentage of currentTime relative to totalDuration
            double percentage = ((double) currentTime / totalDuration) * 100.0;
            return percentage;
        } else {
            return 0;
        }
    }

}
