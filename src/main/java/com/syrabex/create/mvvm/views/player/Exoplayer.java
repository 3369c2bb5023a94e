/*
 * Wraps an ExoPlayer instance that plays one media object, either a downloaded item or a streamed
 * URL with optional Widevine DRM, and reports playback analytics through the Mux SDK and the stats
 * helpers. A caller constructs it, may first call setVideoPlayerConfig and setPlayerStatsUtil,
 * then calls initPlayer. initPlayer runs preparePlayer, which builds the track selector, load
 * control, media source and player, binds the view, and registers this object as the player's
 * listener. Player callbacks feed maybeReportPlayerState, a one-time resume seek and error
 * forwarding, and each error carries the last media-load failure text. release tears everything
 * down.
 */
package com.syrabex.create.mvvm.views.player;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureSupport;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.player.models.PlayerLogglyStats;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.SubtitleTrack;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.player.utils.PlayerLogglyStatsUtil;
import com.syrabex.create.mvvm.views.player.utils.PlayerStatsUtil;
import com.syrabex.create.mvvm.views.player.views.PlayerStatsView;
import com.syrabex.create.player.CustomImaAdsLoader;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.player.drm.WideVineMediaDrmCallback;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.mux.stats.sdk.core.model.CustomData;
import com.mux.stats.sdk.core.model.CustomerData;
import com.mux.stats.sdk.core.model.CustomerPlayerData;
import com.mux.stats.sdk.core.model.CustomerVideoData;
import com.mux.stats.sdk.core.model.CustomerViewData;
import com.mux.stats.sdk.muxstats.MuxErrorException;
import com.mux.stats.sdk.muxstats.MuxStatsExoPlayer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only receives player callbacks once preparePlayer registers it with addListener, after prepare
 * has been called on the new player.
 */
public class Exoplayer implements
        Player.Listener {

    private static final String TYPE_M3U8 = "m3u8";
    private static final String TYPE_MP4 = "mp4";
    private static final String TYPE_MPD = "mpd";
    /**
     * Resume cutoff in percent. A saved position at or beyond this share of the duration is not
     * restored on first playback.
     */
    private int maxResumePercentage;
    private Context mContext;
    private TrackHelper trackHelper;
    private PlayerSize.Mode currentPlayerSizeMode;
    private MediaObj mediaObj;
    private ExoPlayer mExoPlayer;
    private DefaultBandwidthMeter bandwidthMeter;
    private VideoPlayerConfigUtil videoPlayerConfigUtil;
    /**
     * Position to resume from, given to preparePlayer. It is also the value passed as noOfPos on
     * every state report.
     */
    private long playerStartPosition = 0;
    private long startTime = 0;
    private String selectedSubTitleText = "off";
    /**
     * Detail text of the most recent media load error. It is cleared at the start of each prepare
     * and handed to listeners with every error.
     */
    private String errorMessageMediaSourceEventListener = "";
    private String retryUrl = "";
    private int retryCount = 1;
    private int currentPosition = 1;
    /**
     * Together with lastReportedPlaybackState, this holds the last pair sent to listeners, so that
     * repeated callbacks with no change send nothing.
     */
    private boolean lastReportedPlayWhenReady;
    /**
     * A copy-on-write list, so listeners can be added while another callback is iterating it.
     */
    private final CopyOnWriteArrayList<Listener> listeners;
    private int lastReportedPlaybackState;
    private PlayerStatsUtil mPlayerStatsUtil;
    private int subtitleSize;
    private StyledPlayerView mExoPlayerView;
    private MuxStatsExoPlayer muxStatsExoPlayer;
    private FeatureSupport mFeatureSupport = ContentfulUtil.Companion.getFeatureSupport();
    private boolean isPlayBackStarted = false;
    private PreferencesHelper preferencesHelper;
    private CustomImaAdsLoader adsLoader;
    private FrameworkMediaDrm mediaDrm;
    /**
     * Cached session manager returned by the DRM provider lambda. It is built on the first request
     * and reused for later items of the same player.
     */
    private DefaultDrmSessionManager buildDrmSessionManager;
    /**
     * Set true by each prepare and cleared by the first position discontinuity, so the resume seek
     * happens once.
     */
    private boolean isPlayingForTheFirstTime = false;
    private PlayerLogglyStatsUtil mPlayerLogglyStatsUtil;

    /**
     * Watches the streamed media source. Only the error callback changes state; the rest only log.
     */
    private MediaSourceEventListener listener = new MediaSourceEventListener() {
        @Override
        public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Log.d(TAG, "MediaSource: Load Media Start");

        }

        @Override
        public void onLoadCompleted(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Log.d(TAG, "MediaSource: Load Media Start");

        }

        @Override
        public void onLoadCanceled(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Log.d(TAG, "MediaSource: Load Media Start");

        }

        @Override
        public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            try {
                // Builds a multi-line message with the failing URI, the IOException message and
                // the track format. The format part is empty when the load had no track format.
                errorMessageMediaSourceEventListener = new StringBuilder().append("url :-").append(loadEventInfo.uri.toString())
                        .append(System.getProperty("line.separator")).append("Message :-").append(error.getMessage()).append(System.getProperty("line.separator"))
                        .append("Track :-").append((mediaLoadData.trackFormat != null ? mediaLoadData.trackFormat.toString() : "")).toString();
            } catch (Exception e) {
                // Any failure while building the text, such as a null URI, leaves an empty string
                // rather than stale detail.
                errorMessageMediaSourceEventListener = "";
            }
        }

        @Override
        public void onUpstreamDiscarded(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            Log.d(TAG, "MediaSource: Load Media Start");

        }

        @Override
        public void onDownstreamFormatChanged(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            Log.d(TAG, "MediaSource: Load Media Start");

        }
    };

    /**
     * Does not create the player; that waits for initPlayer. The last reported state starts at
     * STATE_IDLE, which is also what getPlaybackState returns when there is no player.
     */
    public Exoplayer(Context context, MediaObj mediaObj, PlayerSize.Mode mode) {
        this.mediaObj = mediaObj;
        this.currentPlayerSizeMode = mode;
        lastReportedPlaybackState = Player.STATE_IDLE;
        listeners = new CopyOnWriteArrayList<>();
        this.mContext = context;
        isPlayBackStarted = false;
        preferencesHelper = new PreferencesHelper();
    }

    /**
     * get current selected track
     *
     * @param type ignoreAutoTrack
     * @return Track
     */
    public Track getCurrentTrack(TrackInfo.Type type, boolean ignoreAutoTrack) {
        // Returns null until preparePlayer has created the track helper.
        if (trackHelper != null) {
            return trackHelper.getCurrentTrack(type, ignoreAutoTrack);
        }
        return null;
    }

    /**
     * get current video track foramt
     *
     * @param trackType track type
     * @return Foramt
     */
    public Format getCurrentTrackFormat(int trackType) {
        // Returns null until preparePlayer has created the track helper.
        if (trackHelper != null) {
            return trackHelper.getCurrentTrackFormat(trackType);
        }
        return null;
    }

    /**
     * The view must be non-null, because preparePlayer binds the player to it and sets it as the
     * ad view provider. startTime becomes the player init time in the Mux data.
     */
    public void initPlayer(StyledPlayerView exoPlayerView, String queryString, long seekPosition, long startTime, int maxResumePercentage) {
        mExoPlayerView = exoPlayerView;
        this.startTime = startTime;
        this.adsLoader = adsLoader;
        this.maxResumePercentage = maxResumePercentage;
        // Must run on a thread with a Looper, since preparePlayer creates a Handler for the media
        // source listener.
        preparePlayer(queryString, seekPosition);

    }

    /**
     * set PlayerStatsUtil
     *
     * @param enableStats
     */

    public void setPlayerStatsUtil(Boolean enableStats) {
        // enableStats is unboxed, so a null Boolean throws. Call this before initPlayer so that
        // preparePlayer can start the stats util.
        if (enableStats) {
            mPlayerStatsUtil = new PlayerStatsUtil(Exoplayer.this);
            mPlayerStatsUtil.setMediaObj(mediaObj);
        }
    }

    /**
     * set PlayerLogglyStatsUtil
     *
     * @param mMediaObj
     * @param playerLoggly
     */
    public void setPlayerLogglyStatsUtil(MediaObj mMediaObj, PlayerLogglyStats playerLoggly) {
        // Each call replaces any earlier util without stopping it.
        mPlayerLogglyStatsUtil = new PlayerLogglyStatsUtil();
        mPlayerLogglyStatsUtil.setPlayerLogglyStatsAndMediaObj(mMediaObj, playerLoggly, this);
    }

    /**
     * Stop PlayerLogglyStatsUtil
     */
    public void stopPlayerLogglyStats() {
        if (mPlayerLogglyStatsUtil != null) {
            mPlayerLogglyStatsUtil.stop();
        }
    }

    /**
     * Get the duration of the media in milliseconds
     *
     * @return current duration in milliseconds
     */
    public long getDuration() {
        if (mExoPlayer == null) {
            return 0;
        }
        // Returns whatever the player reports, which can be the unset-time value while the
        // duration is unknown.
        return mExoPlayer.getDuration();
    }

    public boolean isLinearStream() {
        if (mExoPlayer == null) {
            return false;
        }
        // The literal is ExoPlayer's C.TIME_UNSET. A live window, or a duration that is not yet
        // known, counts as linear.
        return mExoPlayer.isCurrentWindowDynamic() || mExoPlayer.getDuration() == -9223372036854775807L;
    }

    /**
     * navigate to live edge position
     */
    public void seekToLiveEdge() {
        if (mExoPlayer != null) {
            // For a live window the default position is the live edge. For on-demand media it is
            // the window start.
            mExoPlayer.seekToDefaultPosition();
        }
    }

    /**
     * set Track
     *
     * @param track
     * @param type
     */
    void setTrack(Track track, TrackInfo.Type type) {
        // trackHelper must already exist, so this is only valid after preparePlayer.
        switch (type) {
            case QUALITY:
                // After switching the video track, the new format is pushed into the Mux video
                // data.
                trackHelper.selectVideoTrack(track, track.getTrackId());
                if (muxStatsExoPlayer != null) {
                    Format format = trackHelper.getCurrentTrackFormat(C.TRACK_TYPE_VIDEO);
                    CustomerVideoData customerVideoData = muxStatsExoPlayer.getCustomerData().getCustomerVideoData();
                    CustomerPlayerData customerPlayerData = muxStatsExoPlayer.getCustomerData().getCustomerPlayerData();
                    if (format != null) {
                        customerVideoData.setVideoProducer(format.width + "x" + format.height + "," + format.bitrate + "@" + format.frameRate);
                        customerVideoData.setVideoStreamType(track.getText() != null ? track.getText() : "");
                    } else {
                        // No selected track format means adaptive selection, so the producer falls
                        // back to the format currently playing and the stream type is reported as
                        // "Auto".
                        if (getPlayer().getVideoFormat() != null) {
                            customerVideoData.setVideoProducer(getPlayer().getVideoFormat().width + "x" + getPlayer().getVideoFormat().height + "," + getPlayer().getVideoFormat().bitrate + "@" + getPlayer().getVideoFormat().frameRate);
                        }
                        customerVideoData.setVideoStreamType("Auto");
                    }
                    muxStatsExoPlayer.updateCustomerData(muxStatsExoPlayer.getCustomerData());
                }

                break;
            case SUBTITLE_LANGUAGE:
                // Records the label before selecting, so getCurrentSubtitle reflects the request
                // even if selection fails.
                setCurrentSubtitle(track);
                trackHelper.selectSubtitleTrack(track, track.getText());
                if (muxStatsExoPlayer != null) {
                    CustomerVideoData customerVideoData = muxStatsExoPlayer.getCustomerData().getCustomerVideoData();
                    CustomerPlayerData customerPlayerData = muxStatsExoPlayer.getCustomerData().getCustomerPlayerData();
                    // The cast requires subtitle tracks to be SubtitleTrack instances. The track
                    // text becomes the variant name only when a language is present.
                    customerVideoData.setVideoVariantName(((SubtitleTrack) track).getLanguage() != null ? track.getText() : "");
                    muxStatsExoPlayer.updateCustomerData(muxStatsExoPlayer.getCustomerData());
                }

                break;
            case AUDIO_LANGUAGE:
                trackHelper.selectAudioTrack(track, track.getTrackId());
                break;
        }
    }

    /**
     * get selected subtitle
     *
     * @return selected subtitle
     */
    public String getCurrentSubtitle() {
        return selectedSubTitleText;
    }

    /**
     * set current selected seubtitle
     *
     * @param subtitle
     */
    public void setCurrentSubtitle(Track subtitle) {
        // Compares against the localized "off" label, ignoring case, and stores a fixed "off"
        // marker. The stored value therefore does not depend on the display language.
        if (AppMessages.get("label_player_off").equalsIgnoreCase(subtitle.getText())) {
            selectedSubTitleText = "off";
        } else {
            selectedSubTitleText = subtitle.getText();
        }
    }

    /**
     * set videoPlayerConfig
     *
     * @param config
     */
    public void setVideoPlayerConfig(String config) {
        // Replaces the configuration. It only affects players built by a later preparePlayer.
        videoPlayerConfigUtil = new VideoPlayerConfigUtil(config);
    }

    /**
     * Returns whether the media will play when ready
     *
     * @return play when ready
     */
    public boolean getPlayWhenReady() {
        if (mExoPlayer == null) {
            return false;
        }
        return mExoPlayer.getPlayWhenReady();
    }

    /**
     * Sets whether the media will play when ready
     *
     * @param playWhenReady
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(playWhenReady);
        }
    }

    public void setPlayerView(StyledPlayerView playerView) {
        this.mExoPlayerView = playerView;
        // Re-attaching is needed after the view changes. The built-in controller is hidden, and
        // the stored subtitle size is re-applied.
        if (this.mExoPlayerView != null) {
            this.mExoPlayerView.setPlayer(mExoPlayer);
            this.mExoPlayerView.setUseController(false);
            setSubtitleFontSize(subtitleSize);
        }
    }

    public ExoPlayer getPlayer() {
        return mExoPlayer;
    }

    /**
     * gets the current pointer
     *
     * @return
     */
    public long getCurrentPosition() {
        if (mExoPlayer == null) {
            return 0;
        }
        return mExoPlayer.getCurrentPosition();
    }

    /**
     * setSeekPointer
     *
     * @param pointer
     */
    public void seekTo(long pointer) {
        if (mExoPlayer != null) {
            mExoPlayer.seekTo(pointer);
        }
    }

    /**
     * mute the player
     *
     * @param val
     */
    void setMute(boolean val) {
        if (mExoPlayer != null) {
            // Mute sets volume to 0 and unmute restores full volume 1, not any earlier level.
            mExoPlayer.setVolume(val ? 0 : 1);
        }
    }

    public int getPlaybackState() {
        return mExoPlayer == null ? Player.STATE_IDLE : mExoPlayer.getPlaybackState();
    }

    /**
     * Despite its name, this returns the buffered position, or 0 when there is no player.
     */
    long getPlayerStartPosition() {
        if (mExoPlayer == null) {
            return 0;
        }
        return this.mExoPlayer.getBufferedPosition();
    }

    private void setSubtitleFontSize(int fontSize) {
        this.subtitleSize = fontSize;
        // mExoPlayerView must be non-null here.
        SubtitleView subtitleView = mExoPlayerView.getSubtitleView();
        if (subtitleView != null) {
            // Embedded cue sizes are turned off so the fixed sp size applies to every cue.
            subtitleView.setApplyEmbeddedFontSizes(false);
            subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
    }

    /**
     * Release the player
     */
    public void release() {
        // The view is detached first so it stops drawing a player that is being released. The Mux
        // collector is released before the player it observes. Any exception is swallowed so
        // teardown always continues.
        try {
            if (trackHelper != null) {
                trackHelper.release();
            }
            if (mExoPlayerView != null) {
                mExoPlayerView.setPlayer(null);
            }
            if (mExoPlayer != null) {
                if (muxStatsExoPlayer != null) {
                    muxStatsExoPlayer.release();
                }
                mExoPlayer.release();
            }
            if (mPlayerStatsUtil != null) {
                mPlayerStatsUtil.stop();
            }
            if (mPlayerLogglyStatsUtil != null) {
                mPlayerLogglyStatsUtil.stop();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Add listener
     *
     * @param listener
     */
    public void addListener(Listener listener) {
        // The same listener added twice is notified twice.
        listeners.add(listener);
    }

    /**
     * Call this method to prepare the player and prepare the controller
     *
     * @param queryString
     */

    private void preparePlayer(String queryString, long seekPosition) {
        try {
            errorMessageMediaSourceEventListener = "";
            // Looks up a download record for this account and media id, whether or not the item is
            // offline. The record is needed below for offline playback.
            DownloadItem downloadItem = DownloadHelper.getDownloadManger().getDownload(MediaContentUtil.Companion.getAccountId(), mediaObj.getMediaId());
            // Fails when the item is not offline and has no stream source, or is offline but has
            // no download record. It reports through onPlayerError so listeners see it as a normal
            // playback error.
            if (mediaObj == null || (!(mediaObj.isOfflineObject() || mediaObj.getStream() != null && mediaObj.getStream().getSrc() != null) ||
                    mediaObj.isOfflineObject() && downloadItem == null)) {
                onPlayerError(ExoPlaybackException.createForSource(new FileNotFoundException(AppMessages.get("error_stream_fetch")), 900));
                return;
            }
            DefaultMediaSourceFactory dataSourceFactory = null;
            mExoPlayer = null;
            // A new bandwidth meter for each prepare; getBandWidthMeter returns it.
            bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();
            DefaultDrmSessionManager drmSessionManager = null;
            // Falls back to a configuration built from null, so a caller that skipped
            // setVideoPlayerConfig still gets the default values.
            if (this.videoPlayerConfigUtil == null) {
                this.videoPlayerConfigUtil = new VideoPlayerConfigUtil(null);
            }

            // Handling cookies
            CookieManager cookieManager = new CookieManager();
            // Accept-all cookies, installed as the process-wide default. Each prepare creates a
            // new manager, so the identity check passes and replaces the previous default.
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            if (CookieHandler.getDefault() != cookieManager) {
                CookieHandler.setDefault(cookieManager);
            }
            // Set HTTP ExoPlayerDataSourceFactory
            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
            // Cross-protocol redirects let HTTP and HTTPS hops occur in one stream request.
            httpDataSourceFactory
                    .setDefaultRequestProperties(new HashMap<>())
                    .setAllowCrossProtocolRedirects(true);

            // initializing the track selector.
            VideoPlayerConfiguration configuration = videoPlayerConfigUtil.getVideoPlayerConfiguration();
            // Adaptive quality switching follows the configured thresholds: how long buffering
            // must hold before stepping up or down, how much media to keep after a discard, and
            // the fraction of measured bandwidth used.
            AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(
                    configuration.getMinDurationForQualityIncreaseMs(),
                    configuration.getMaxDurationForQualityDecreaseMs(),
                    configuration.getMinDurationToRetainAfterDiscardMs(),
                    configuration.getBandwidthFraction());
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(mContext, factory);
            DefaultLoadControl loadControl;
            MediaSource mediaSource;
            MediaItem mediaItem = null;
            if (mediaObj.isOfflineObject()) {
                // Offline playback takes its source from the download manager. No DRM provider or
                // load listener is set on this path.
                mediaSource = DownloadHelper.getDownloadManger().getDownloadedMediaSource(downloadItem);
            } else {
                // Create media items
                Log.e("urlurl", mediaObj.getStream().getSrc());
                Uri uri = Uri.parse(mediaObj.getStream().getSrc());
                if (mediaObj.getStream().getDrm() != null) {
                    // getDrmUuid always returns Widevine, so this check only guards against a
                    // future change.
                    UUID drmSchemeUuid = getDrmUuid();
                    if (drmSchemeUuid != null) {
                        // This eager build returns null when the device lacks the scheme. In that
                        // case no DRM provider is installed below.
                        drmSessionManager = buildDrmSessionManager(drmSchemeUuid, mediaObj.getStream().getDrm().getLicenceUrl(), mediaObj.getStream().getDrm().getReleasepid());
                    }
                }


                dataSourceFactory = new DefaultMediaSourceFactory(httpDataSourceFactory)
                        .setAdViewProvider(mExoPlayerView);

                mediaItem = new MediaItem.Builder()
                        .setUri(mediaObj.getStream().getSrc())
                        .build();

                if (drmSessionManager != null) {
                    // The provider builds its own manager lazily and caches it in the field. That
                    // second build calls releaseMediaDrm, which releases the FrameworkMediaDrm
                    // created by the eager build above.
                    UUID finalDrmSchemeUuid = getDrmUuid();
                    dataSourceFactory.setDrmSessionManagerProvider(item -> {
                        if (buildDrmSessionManager == null) {
                            buildDrmSessionManager = buildDrmSessionManager(finalDrmSchemeUuid, mediaObj.getStream().getDrm().getLicenceUrl(), mediaObj.getStream().getDrm().getReleasepid());
                        }
                        return buildDrmSessionManager;
                    });
                }
                // new Handler() binds to the calling thread's Looper, and the listener callbacks
                // are delivered there.
                Handler handler = new Handler();
                mediaSource = dataSourceFactory.createMediaSource(mediaItem);
                mediaSource.addEventListener(handler, listener);

            }
            // Buffer sizes come from the configuration. The media source factory is only set for
            // streamed items, so it carries the DRM provider and ad view.
            if (mExoPlayer == null) {
                // Adjusting the buffering.
                loadControl = videoPlayerConfigUtil.loadVideoPlayerControl();
                // Create the player instance
                ExoPlayer.Builder builder = new ExoPlayer.Builder(mContext)
                        .setTrackSelector(trackSelector)
                        .setLoadControl(loadControl)
                        .setBandwidthMeter(bandwidthMeter);
                if (dataSourceFactory != null) {
                    builder.setMediaSourceFactory(dataSourceFactory);
                }
                mExoPlayer = builder.build();
            }
            // Track selection helpers operate on this player and selector, so it must be created
            // after the player is built.
            trackHelper = TrackHelper.getInstance(mExoPlayer, trackSelector);
            trackHelper.setVideoPlayerConfiguration(configuration);
            // Runs after the player exists, because the Mux collector is created around
            // mExoPlayer.
            updateMuxData();
            mExoPlayerView.setPlayer(mExoPlayer);
            // setPlayerView binds the player again and also hides the controller and applies the
            // subtitle size.
            setPlayerView(mExoPlayerView);
            if (mediaObj.isOfflineObject()) {
                // resetPosition true starts the downloaded item from its default position.
                mExoPlayer.setMediaSource(mediaSource, true);
                mExoPlayer.prepare();
            } else {
                mExoPlayer.setMediaItem(mediaItem);
                // setMediaSource replaces the playlist set on the previous line, so playback uses
                // the source that carries the event listener, built by the same factory with the
                // DRM provider set above.
                mExoPlayer.setMediaSource(mediaSource, false);
                mExoPlayer.prepare();
            }
            mExoPlayer.addListener(this);
            // The resume position is stored before any state report, so the first report already
            // carries it.
            this.playerStartPosition = seekPosition;
            this.isPlayingForTheFirstTime = true;
            if (mPlayerStatsUtil != null) {
                mPlayerStatsUtil.start();
            }
            // Sends the post-prepare state to listeners when it differs from the last reported
            // pair.
            maybeReportPlayerState(seekPosition);
        } catch (Exception ex) {
            // A prepare that fails part way reaches listeners as any playback error does.
            onPlayerError(ExoPlaybackException.createForUnexpected(new RuntimeException(ex), PlaybackException.ERROR_CODE_UNSPECIFIED));
        }
    }

    /**
     * Refresh the manifest
     */
    public void refreshManifest() {
        // Re-prepares the current source, which reloads its manifest. The player must already
        // exist.
        mExoPlayer.prepare();

    }

    /**
     * @function updateMuxData() To update the new data to existing session
     */
    private void updateMuxData() {
        // No Mux session is set up for offline items, or when no remote configuration data has
        // loaded.
        if (CreateApp.getsInstance().getContentfulData() == null || mediaObj.isOfflineObject()) {
            return;
        }
        String muxId = CreateApp.getsInstance().getContentfulData().getMuxId();
        // An empty or missing environment key disables Mux reporting.
        if ("".equals(muxId) || muxId == null) {
            return;
        }
        // Setup CustomData
        CustomData mCustomData = new CustomData();

        // Setup PlayerStats Info
        CustomerPlayerData playerData = new CustomerPlayerData();
        playerData.setEnvironmentKey(muxId);
        playerData.setViewerUserId(MediaContentUtil.Companion.getUserId());
        // A random UUID fills the page type field, so every prepare reports a fresh value.
        playerData.setPageType(UrlUtil.generateRandomUuid());
        playerData.setSubPropertyId("prod");
        playerData.setPlayerName(Build.MODEL);
        playerData.setPlayerVersion("Exoplayer - v2.18.1");
        playerData.setPlayerInitTime(startTime);

        // Setup VideoData
        CustomerVideoData videoData = new CustomerVideoData();
        if (mediaObj != null) {
            if (mediaObj.getContentId() != null) {
                // A non-empty content id is used as is. An empty one makes the trailing digits of
                // the media id the video id, for example "movie-12345" gives "12345". A null
                // content id leaves the id unset.
                if (Objects.equals(mediaObj.getContentId(), "")) {
                    if (mediaObj.getMediaId() != null) {
                        String mediaid = mediaObj.getMediaId();
                        Pattern pattern = Pattern.compile("\\d+$");
                        // get a matcher object from the pattern
                        Matcher matcher = pattern.matcher(mediaid);
                        // check if the matcher finds a match in the input string
                        boolean matchFound = matcher.find();
                        if (matchFound) {
                            videoData.setVideoId(matcher.group());
                        }
                    }
                } else {
                    videoData.setVideoId(mediaObj.getContentId());
                }
            }
        }
        videoData.setVideoTitle(mediaObj.getTitle());
        // Setup customData
        mCustomData.setCustomData1("Android");
        if (CreateApp.isSubscribed()) {
            mCustomData.setCustomData2(AppMessages.get("label_subscription_type_subscribed"));

        } else if (CreateApp.isLoggedIn()) {
            mCustomData.setCustomData2(AppMessages.get("label_subscription_type_registered"));
        } else {

            mCustomData.setCustomData2(AppMessages.get("label_subscription_type_anonymous"));

        }
        // This value is replaced by setVersionNumber, which reports the installed package version
        // instead. This one remains only if the package lookup fails.
        mCustomData.setCustomData5(CreateApp.getAppVersionName() + "(" + CreateApp.getAppVersionCode() + ")");
        setVersionNumber(mCustomData);
        if (mediaObj.getStringType() != null) {
            // Series applies only to non-trailers. Movies report "vod", and other types report
            // their display title.
            if (!(mediaObj.getType() == com.syrabex.create.mvvm.views.models.view.MediaItem.TYPE.TRAILER)) {
                if (mediaObj.getType() == com.syrabex.create.mvvm.views.models.view.MediaItem.TYPE.MOVIE) {
                    videoData.setVideoSeries("vod");

                } else {
                    videoData.setVideoSeries(mediaObj.getDisplayTitle());

                }
            }
        }
        videoData.setVideoVariantName(AppMessages.get("label_player_off"));
        if (mediaObj.getStream() != null) {
            if (mediaObj.getStream().getDrm() != null) {
                // The variant id is the stream pid, set only when the stream has DRM with a
                // release pid.
                if (mediaObj.getStream().getDrm().getReleasepid() != null) {
                    videoData.setVideoVariantId(mediaObj.getStream().getPid());
                }
            }
        }
        videoData.setVideoLanguageCode(preferencesHelper.loadLanguage("en"));
        if (mediaObj.getStringType() != null) {
            videoData.setVideoContentType(mediaObj.getStringType());
        }
        videoData.setVideoDuration(mediaObj.getDuration());
        // Sporting events and channels report as live, and every other type as on-demand.
        if (mediaObj.getType() == com.syrabex.create.mvvm.views.models.view.MediaItem.TYPE.SPORTING_EVENT
                || mediaObj.getType() == com.syrabex.create.mvvm.views.models.view.MediaItem.TYPE.CHANNEL) {
            videoData.setVideoStreamType("live");
        } else {
            videoData.setVideoStreamType("vod");
        }
        playerData.setExperimentName(new PreferencesHelper().getUserId());
        videoData.setVideoEncodingVariant(UrlUtil.getFormats(currentPlayerSizeMode, false, false));
        videoData.setVideoCdn(UrlUtil.constructStreamUrl(currentPlayerSizeMode, mediaObj.getMediaUrl(), "", false, mediaObj.isTrailer()));
        if (mediaObj.getStream() != null) {
            videoData.setVideoSourceUrl(UrlUtil.constructStreamUrl(currentPlayerSizeMode, mediaObj.getMediaUrl(), "", false, mediaObj.isTrailer()));
        }
        CustomerViewData customerViewData = new CustomerViewData();
        customerViewData.setViewSessionId(UUID.randomUUID().toString());
        CustomerData customerData = new CustomerData(playerData, videoData, customerViewData);
        customerData.setCustomData(mCustomData);
        // Only the first call creates the collector. Later calls build this data but leave the
        // existing collector and its data unchanged.
        if (muxStatsExoPlayer == null) {
            muxStatsExoPlayer = new MuxStatsExoPlayer(mContext, mExoPlayer, "Exoplayer", customerData);
            // With automatic tracking off, errors reach Mux only through setErrorCode.
            muxStatsExoPlayer.setAutomaticErrorTracking(false);
            // Screen size is reported only in fullscreen mode, using the default display's pixel
            // metrics.
            if (currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) CreateApp.getsInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    wm.getDefaultDisplay().getMetrics(metrics);
                    int widthPixels = metrics.widthPixels;
                    int heightPixels = metrics.heightPixels;
                    muxStatsExoPlayer.setScreenSize(widthPixels, heightPixels);
                }
            }
            muxStatsExoPlayer.setPlayerView(mExoPlayerView);
        }
    }

    /**
     * Set App version number in Mux Data
     *
     * @param mCustomData
     */
    private void setVersionNumber(CustomData mCustomData) {
        PackageInfo pInfo;
        try {
            pInfo = CreateApp.getsInstance().getPackageManager().getPackageInfo(CreateApp.getsInstance().getPackageName(), 0);
            // Produces "AN." followed by the version name and, in parentheses, the long version
            // code. getLongVersionCode needs API level 28 or higher.
            mCustomData.setCustomData5("AN." + pInfo.versionName + "(" + pInfo.getLongVersionCode() + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * setMuxTitle
     *
     * @param mediaObj  mediaObj
     * @param mCustomData mCustomData
     */
    private void setMuxTitle(MediaObj mediaObj, CustomData mCustomData) {
        if (mediaObj != null) {
            mCustomData.setCustomData1(mediaObj.getTitle());
        }
    }

    /**
     * get Context
     *
     * @return context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Set playerstats view
     *
     * @param statsView
     */

    public void setStatsView(PlayerStatsView statsView) {
        if (statsView != null) {
            if (mPlayerStatsUtil != null) {
                mPlayerStatsUtil.setStatsView(statsView);
            }
        }
    }

    /**
     * Runs the resume seek once, on the first discontinuity after prepare.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        if (mExoPlayer != null) {
            if (isPlayingForTheFirstTime) {
                // For example, with a 30000 ms start, a 120000 ms duration and a cutoff of 95, the
                // percentage is 25, so the player seeks. A 118000 ms start gives 98, so playback
                // stays at the start.
                int percent = calculateProgressPercentage(playerStartPosition);
                if (playerStartPosition > 0) {
                    if (percent < maxResumePercentage) {
                        mExoPlayer.seekTo(playerStartPosition);
                    }
                }

                // Cleared even when no seek was made, so later discontinuities never trigger a
                // seek.
                isPlayingForTheFirstTime = false;
            }
        }

    }

    /**
     * Method to fetvh duration from Media object and return total Percentage
     *
     * @param offset
     * @return
     */
    private int calculateProgressPercentage(long offset) {
        if (getPlayer() != null) {
            // Integer math: offset times 100, divided by the duration in ms, truncated toward
            // zero.
            return (int) ((offset * 100) / getPlayer().getDuration());
        }

        return 0;
    }

    /**
     * Interface
     */
    public interface Listener {
        /**
         * on State Changed
         *
         * @param playWhenReady
         * @param playbackState
         * @param noOfPos
         */
        void onStateChanged(boolean playWhenReady, int playbackState, long noOfPos);

        /**
         * on Error
         *
         * @param error
         * @param errorMessageMediaSourceEventListener
         */
        void onError(ExoPlaybackException error, String errorMessageMediaSourceEventListener);

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {


    }

    @Override
    public void onPlaybackStateChanged(@Player.State int playbackState) {
        // Always passes the stored resume position rather than the live playback position.
        maybeReportPlayerState(playerStartPosition);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // The cast assumes every reported error is an ExoPlaybackException. Errors built inside
        // this class already are.
        ExoPlaybackException playbackException = (ExoPlaybackException) error;
        Log.d("onPlayerError", error.getMessage());

        try {

            // Resets the stored position to 0 before listeners learn of the error.
            currentPosition = 0;

            for (Listener l : listeners) {
                l.onError(playbackException, errorMessageMediaSourceEventListener);
            }


        } catch (Exception ex) {
            for (Listener l : listeners) {
                l.onError(playbackException, errorMessageMediaSourceEventListener);
            }
        }
    }

    @Override
    public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {

    }

    /**
     * @param type
     * @return
     */
    TrackInfo getTrackInfo(TrackInfo.Type type) {
        // Requires trackHelper, so this is only valid after preparePlayer. It returns null for any
        // type not listed.
        switch (type) {
            case QUALITY:
                return trackHelper.getVideoQualityInfo();
            case AUDIO_LANGUAGE:
                return trackHelper.getAudioInfo();
            case SUBTITLE_LANGUAGE:
                return trackHelper.getSubtitleInfo();
        }

        return null;
    }

    /**
     * Maps an app error code to a Mux error. Nothing is sent when there is no collector or no
     * error configuration.
     */
    public void setErrorCode(String errorCode, ExoPlaybackException error) {
        try {
            if (muxStatsExoPlayer != null) {
                if (mFeatureSupport != null
                        && mFeatureSupport.getErrorConfiguration() != null
                ) {
                    for (ErrorConfiguration configuration : mFeatureSupport.getErrorConfiguration()) {
                        if (errorCode != null) {
                            // The first configuration whose type matches, ignoring case, is used,
                            // and the loop stops there.
                            if (errorCode.equalsIgnoreCase(configuration.getType())) {

                                // The message joins the error's own message with its cause's
                                // message using a hyphen.
                                String message = error.getMessage();
                                if (error.getCause() != null) {
                                    message = message + "-" + error.getCause().getMessage();
                                }
                                // The configured code loses its "A-" prefix and is parsed as an
                                // int, so "A-1203" becomes 1203. A missing or non-numeric code
                                // throws and is swallowed by the catch below.
                                MuxErrorException muxErrorException =
                                        new MuxErrorException(Integer.parseInt(Objects.requireNonNull(configuration.getCode()).replace("A-", "")),
                                                message
                                        );
                                muxStatsExoPlayer.error(muxErrorException);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * to know play back started
     */
    public void setPlayerStart() {
        // This flag is set only by callers. The constructor clears it, and preparePlayer does not
        // reset it.
        isPlayBackStarted = true;
    }

    /**
     * get the playback flag
     *
     * @return
     */
    public boolean getPlayBackStarted() {
        return isPlayBackStarted;
    }

    /**
     * reset the data
     */
    public void reset() {
        currentPosition = 0;
    }

    /**
     * setVideoProducer
     */
    public void setVideoProducer() {
        if (muxStatsExoPlayer != null) {
            CustomerVideoData customerVideoData = muxStatsExoPlayer.getCustomerData().getCustomerVideoData();
            CustomerPlayerData customerPlayerData = muxStatsExoPlayer.getCustomerData().getCustomerPlayerData();
            // Uses the format currently playing. The producer text separates fields with commas
            // and ends in "fps", for example "1280x720, 2500000, 30.0fps".
            Format format = getPlayer().getVideoFormat();
            if (customerVideoData != null && format != null) {
                customerVideoData.setVideoProducer(format.width + "x" + format.height + ", " + format.bitrate + ", " + format.frameRate + "fps");
                muxStatsExoPlayer.updateCustomerData(muxStatsExoPlayer.getCustomerData());
            }
        }

    }

    public BandwidthMeter getBandWidthMeter() {
        // Null before the first prepare. Each prepare replaces it.
        return bandwidthMeter;
    }

    private UUID getDrmUuid() {
        return C.WIDEVINE_UUID;
    }

    /**
     * builds a DRM session manager that fetches licences through a WideVineMediaDrmCallback
     *
     * @return DefaultDrmSessionManager, or null if the DRM scheme is unsupported
     */
    private DefaultDrmSessionManager buildDrmSessionManager(UUID uuid, String licenseUrl, String releasepid) {
        // The release pid goes both to the licence callback and into the key request parameters.
        DefaultDrmSessionManager defaultDrmSessionManager;
        DefaultHttpDataSource.Factory licenseDataSourceFactory = new DefaultHttpDataSource.Factory();
        HashMap<String, String> optionalKeyRequestParameters = new HashMap<String, String>();
        optionalKeyRequestParameters.put("releasePid", releasepid);
        WideVineMediaDrmCallback drmCallback = new WideVineMediaDrmCallback(licenseUrl, releasepid, licenseDataSourceFactory, optionalKeyRequestParameters);
        // Releases any earlier DRM instance, and the Mux collector with it, before a new one is
        // opened.
        releaseMediaDrm();
        try {
            mediaDrm = FrameworkMediaDrm.newInstance(uuid);
        } catch (UnsupportedDrmException e) {
            e.printStackTrace();
            // A device without the scheme yields null, and the caller then skips the DRM provider.
            return null;
        }
        DefaultDrmSessionManager.Builder builder = new DefaultDrmSessionManager.Builder();
        defaultDrmSessionManager = builder

                .setUuidAndExoMediaDrmProvider(uuid, new ExoMediaDrm.AppManagedProvider(mediaDrm))

                .setMultiSession(true)
                .setKeyRequestParameters(optionalKeyRequestParameters)
                .build(drmCallback);
        return defaultDrmSessionManager;
    }

    /**
     * Release the media drm.
     */
    private void releaseMediaDrm() {
        // Errors during release are ignored so that a new DRM instance can still be created
        // afterwards.
        try {
            if (mediaDrm != null) {
                mediaDrm.release();
                if (muxStatsExoPlayer != null) {
                    muxStatsExoPlayer.release();
                }
                mediaDrm = null;
            }
        } catch (Exception ignored) {
        }
    }

    private void maybeReportPlayerState(long totalPos) {
        // mExoPlayer must be non-null, so this is only reached after the player is built.
        boolean playWhenReady = mExoPlayer.getPlayWhenReady();
        int playbackState = getPlaybackState();
        // Listeners are notified only when play-when-ready or the playback state changed since the
        // last report. Both values are recorded afterwards.
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            for (Listener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState, totalPos);
            }
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
        }
    }

}
