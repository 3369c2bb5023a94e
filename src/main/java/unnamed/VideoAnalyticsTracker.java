/*
 * Sends analytics events for video play, stop and ad phases of an ExoPlayer session to the event
 * sink. The player is held weakly and set and read under playerLock, and metadata has its own
 * metadataLock. Every track method builds one CommonVideoEventProperties snapshot with
 * buildEventProperties, which draws on track lists, playback time, the elapsed timer and
 * playerMode, wraps it in a typed event and passes it to the sink. When metadata is missing, the
 * error reporter gets an exception instead. initialize starts the coroutine jobs, and release
 * flushes pending events, detaches from the player, cancels jobs and resets state.
 */
package unnamed;

import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import com.dorrilix.analytics.exoplayer.models.AdAnalyticsInfo;
import com.dorrilix.analytics.exoplayer.models.AdLifecycleType;
import com.dorrilix.analytics.exoplayer.models.AdType;
import com.dorrilix.analytics.exoplayer.models.CommonVideoEventProperties;
import com.dorrilix.analytics.exoplayer.models.ContentType;
import com.dorrilix.analytics.exoplayer.models.LanguageModel;
import com.dorrilix.analytics.exoplayer.models.VideoAnalyticsMetadata;
import com.dorrilix.analytics.exoplayer.models.VideoCompleteSideBySideAd;
import com.dorrilix.analytics.exoplayer.models.VideoPlay;
import com.dorrilix.analytics.exoplayer.models.VideoPlayAd;
import com.dorrilix.analytics.exoplayer.models.VideoStop;
import com.dorrilix.analytics.exoplayer.models.VideoStopAd;
import com.dorrilix.analytics.exoplayer.models.VideoStopSideBySideAd;
import com.dorrilix.analytics.models.Event;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class VideoAnalyticsTracker implements AnalyticsListener {

    /**
     * Weak so the tracker never keeps the player alive; in this class it is read and written only
     * under playerLock, through getPlayer and setPlayer.
     */
    public WeakReference playerRef;
    public final ReentrantLock playerLock;
    public boolean isStarted;
    public ScheduledJob trackingJob;
    public long startTimeMs;
    public ScheduledJob sessionJob;
    public final AnalyticsEventSink eventSink;
    public final ConnectionManager eventBatcher;
    public final PlaybackStateController playbackController;
    public final ElapsedTimer elapsedTimer;
    public final ErrorReporter errorReporter;
    public final CoroutineScope3 scope;
    public final VideoAnalyticsListener playerListener;
    public final PlayerEventListener2 playerEventListener;
    /**
     * If this is set when release runs, a VideoStopAd is emitted for it; release and
     * trackVideoPlay both clear it.
     */
    public AdAnalyticsInfo currentAdInfo;
    public boolean isPaused;
    public List audioTracks;
    public int loadingState;
    public ScheduledJob heartbeatJob;
    /**
     * Subtracted from the computed position in getPlaybackTime; resetState puts it back to 0.
     */
    public long positionOffsetMs;
    public final ValueStateFlow elapsedFlow;
    /**
     * Starts as VOD, resetState sets UNKNOWN, and buildEventProperties overwrites it whenever it
     * derives the mode itself.
     */
    public final AtomicReference playerMode;
    public final ReentrantLock metadataLock;
    public List subtitleTracks;
    /**
     * Holds the sentinel -9223372036854775807 until set; getPlaybackTime uses period duration
     * minus this value only when both are set.
     */
    public long lastSeekPosition;
    public String contentId;
    /**
     * Starts true and trackVideoStop clears it after sending, so later stop calls send nothing;
     * resetState leaves it unchanged.
     */
    public boolean shouldTrackStop;
    public VideoAnalyticsMetadata metadata;
    public ScheduledJob metadataJob;
    public ScheduledJob positionJob;
    public final EventChannel eventChannel;

    public VideoAnalyticsTracker(AnalyticsEventSink eventSink, PlaybackStateController playbackController,
                                 ElapsedTimer elapsedTimer, ErrorReporter errorReporter, CoroutineScope3 scope) {
        this.eventSink = eventSink;
        this.playbackController = playbackController;
        this.elapsedTimer = elapsedTimer;
        this.errorReporter = errorReporter;
        this.scope = scope;
        this.loadingState = 1;
        // Both track lists start with one LanguageModel instead of being empty; resetState later
        // swaps in the shared empty list.
        this.audioTracks = IndexOverflowHelper.listOf(new LanguageModel(null, false, 3, null));
        this.subtitleTracks = IndexOverflowHelper.listOf(new LanguageModel(null, false, 3, null));
        this.elapsedFlow = LazyFactory2.create(0);
        this.lastSeekPosition = -9223372036854775807L;
        this.playerMode = new AtomicReference(PlayerMode.VOD);
        this.shouldTrackStop = true;
        this.metadataLock = new ReentrantLock();
        this.playerLock = new ReentrantLock();
        // Buffered channel with the DROP_OLDEST overflow policy, so a full buffer discards its
        // oldest entries.
        this.eventChannel = EventChannelFactory.create(1000, 0, BufferOverflowPolicy.DROP_OLDEST, 2);
        ContinuationInterceptorBase dispatcher = DispatcherHolder.DEFAULT;
        // Launched on the IO dispatcher in the caller's scope while the constructor is still
        // running, so this action runs independently of initialize.
        CoroutineLauncher.launch(scope, DispatcherSource.IO, null, new InitialTrackingAction(this, null, (byte) 0), 2);
        this.eventBatcher = new ConnectionManager(new BatchConfig((byte) 28), new EventSerializer((byte) 27), new EventSerializer((byte) 28), (byte) 12);
        // Created once so that release can remove these exact instances from the player.
        this.playerListener = new VideoAnalyticsListener(this);
        this.playerEventListener = new PlayerEventListener2(this);
    }

    /**
     * Builds the property snapshot shared by every event. Arguments left null, or cleared by the
     * mask, are derived from tracker state: position from getPlaybackTime, elapsed seconds from
     * the timer, duration from the player, and mode from player and content type. Metadata
     * supplies the rest, and many fields fall back to the literal "unspecified".
     */
    public static CommonVideoEventProperties buildEventProperties(VideoAnalyticsTracker tracker, VideoAnalyticsMetadata videoAnalyticsMetadata,
                                                                  Long l, PlayerMode mode, Long l2, int i) {
        long j = 0;
        // Each set bit of i replaces the matching argument with its default
        Long elapsed = 0L;
        // Bit 1 clears elapsed, 2 the position l, 4 the mode and 8 the duration l2. Callers pass
        // 15 to derive all four, or 7 along with a duration. Elapsed has no parameter, so without
        // bit 1 it stays 0.
        if ((i & 1) != 0) {
            elapsed = null;
        }
        if ((i & 2) != 0) {
            l = null;
        }
        if ((i & 4) != 0) {
            mode = null;
        }
        if ((i & 8) != 0) {
            l2 = null;
        }
        List subtitles = tracker.subtitleTracks;
        List audio = tracker.audioTracks;
        long j2 = l != null ? l.longValue() : tracker.getPlaybackTime();
        long j3;
        if (elapsed != null) {
            j3 = elapsed;
        } else {
            AtomicLong elapsedMillis = tracker.elapsedTimer.elapsedMillis;
            Log.d("ElapsedTimeHandler", "getElapsedTime(): " + elapsedMillis.get() / 1000L);
            // The timer is read and zeroed in one getAndSet, so each event reports only the
            // seconds since the previous one: 4500 ms reports 4 and the leftover 500 ms is
            // dropped. The log line reads it separately, so its number can differ.
            j3 = elapsedMillis.getAndSet(0L) / 1000L;
        }
        // With no duration given, it is taken from the player only when nothing is playing and
        // the player has current media; otherwise it stays 0.
        if (l2 != null) {
            j = l2.longValue();
        } else if (!tracker.isPlaying()) {
            ExoPlayer player = tracker.getPlayer();
            if (player != null && CommonUtils.hasCurrentMedia(player)) {
                ExoPlayer player2 = tracker.getPlayer();
                j = ColorAlpha.toMillis(player2 != null ? Long.valueOf(((PlayerImpl) player2).getDuration()) : null);
            }
        }
        boolean playing = tracker.isPlaying();
        // Derived mode: not playing gives VOD; playing VIDEO_CHANNEL content gives LINEAR; playing
        // with current media that is not live gives VOD; any other playing case gives LIVE.
        if (mode == null) {
            AtomicReference atomicReference = tracker.playerMode;
            if (tracker.isPlaying()) {
                VideoAnalyticsMetadata metadata = tracker.getMetadata();
                if ((metadata != null ? metadata.getContentType() : null) == ContentType.VIDEO_CHANNEL) {
                    mode = PlayerMode.LINEAR;
                } else {
                    ExoPlayer player3 = tracker.getPlayer();
                    if (player3 != null ? CommonUtils.hasCurrentMedia(player3) : false) {
                        ExoPlayer player4 = tracker.getPlayer();
                        if (player4 != null && !CommonUtils.isLive(player4)) {
                            mode = PlayerMode.VOD;
                        } else {
                            mode = PlayerMode.LIVE;
                        }
                    } else {
                        mode = PlayerMode.LIVE;
                    }
                }
            } else {
                mode = PlayerMode.VOD;
            }
            // After resetState the stored mode is UNKNOWN and the update goes through
            // PlayerModeUpdater; otherwise the derived mode simply replaces it. Neither return
            // value is used.
            if (atomicReference.get() == PlayerMode.UNKNOWN) {
                PlayerMode updated = (PlayerMode) atomicReference.updateAndGet(new PlayerModeUpdater(mode));
            } else {
                PlayerMode previous = (PlayerMode) atomicReference.getAndSet(mode);
            }
        }
        String str = tracker.contentId;
        if (str == null) {
            str = "unspecified";
        }
        // These getClass calls throw NullPointerException if a track list or the mode is null.
        subtitles.getClass();
        audio.getClass();
        mode.getClass();
        String str2;
        // The product id goes into this field only for VIDEO_CHANNEL content; every other type
        // reports "unspecified".
        switch (videoAnalyticsMetadata.getContentType()) {
            case VIDEO_CHANNEL:
                str2 = videoAnalyticsMetadata.getVideoProductId();
                if (str2 == null) {
                    str2 = "unspecified";
                    break;
                }
                break;
            default:
                str2 = "unspecified";
                break;
        }
        String str3 = str2;
        String str4 = videoAnalyticsMetadata.getVideoAccountName();
        String str6;
        String code;
        // Channel content reports "linear" in the asset slot instead of an asset id.
        if (videoAnalyticsMetadata.getContentType() == ContentType.VIDEO_CHANNEL) {
            str6 = "linear";
        } else {
            str6 = videoAnalyticsMetadata.getVideoAssetId();
            if (str6 == null) {
                str6 = "unspecified";
            }
        }
        String state = videoAnalyticsMetadata.getPlayerMode().getState();
        // The audio code comes from the first active track; no active track or a null code gives
        // "unspecified".
        Iterator iterator = audio.iterator();
        Object obj = null;
        while (true) {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            Object next = iterator.next();
            if (((LanguageModel) next).isActive()) {
                obj = next;
                break;
            }
        }
        LanguageModel active = (LanguageModel) obj;
        if (active == null || (code = active.getCode()) == null) {
            code = "unspecified";
        }
        String str5;
        // Subtitles: an empty list, or a single track whose code is "Off", reports "unspecified".
        // Otherwise the first active track's code is used, and no active track gives
        // "unspecified". For example, [en inactive, Off active] gives "Off" and [fr active] gives
        // "fr".
        if (!subtitles.isEmpty()) {
            int size = subtitles.size();
            str5 = "Off";
            if (size != 1 || !StringUtils2.contentEquals(((LanguageModel) CollectionUtils.last(subtitles)).getCode(), str5, false)) {
                Iterator iterator2 = subtitles.iterator();
                Object obj2 = null;
                while (true) {
                    if (!iterator2.hasNext()) {
                        obj2 = null;
                        break;
                    }
                    Object next2 = iterator2.next();
                    if (((LanguageModel) next2).isActive()) {
                        obj2 = next2;
                        break;
                    }
                }
                LanguageModel activeSubtitle = (LanguageModel) obj2;
                if (activeSubtitle != null) {
                    if (!StringUtils2.contentEquals(activeSubtitle.getCode(), str5, false)) {
                        str5 = activeSubtitle.getCode();
                    }
                    if (str5 == null) {
                        str5 = "unspecified";
                    }
                } else {
                    str5 = "unspecified";
                }
            } else {
                str5 = "unspecified";
            }
        } else {
            str5 = "unspecified";
        }
        boolean videoAutoPlay = videoAnalyticsMetadata.getVideoAutoPlay();
        // Episode and season are printed only when positive: 3 gives "3", while 0 or null gives
        // "unspecified".
        String str7 = videoAnalyticsMetadata.getEpisode() != null && videoAnalyticsMetadata.getEpisode().intValue() > 0 ? String.valueOf(videoAnalyticsMetadata.getEpisode().intValue()) : "unspecified";
        String str8 = videoAnalyticsMetadata.getTitle();
        String str9 = videoAnalyticsMetadata.getVideoProductId();
        String str10 = videoAnalyticsMetadata.getSeason() != null && videoAnalyticsMetadata.getSeason().intValue() > 0 ? String.valueOf(videoAnalyticsMetadata.getSeason().intValue()) : "unspecified";
        // This flag is true for LIVE_PROGRAM content, and for any content while the player is
        // playing.
        boolean z = videoAnalyticsMetadata.getContentType() == ContentType.LIVE_PROGRAM || playing;
        String playmode;
        // UNKNOWN is reported as "unspecified"; the other modes map to lowercase names.
        switch (mode) {
            case VOD:
                playmode = "vod";
                break;
            case LINEAR:
                playmode = "linear";
                break;
            case LIVE:
                playmode = "live";
                break;
            case UNKNOWN:
                playmode = "unspecified";
                break;
            default:
                Errors.unreachable();
                return null;
        }
        return new CommonVideoEventProperties(str3, str4, null, null, state, str6, code, videoAutoPlay, str7, "unspecified", str8, str, str9, str10, z, playmode, str5, j2, j3, j, 12, null);
    }

    /**
     * Position reported in events. While not playing it is the player's current position. While
     * playing it starts from a base: period duration minus lastSeekPosition when both are set, or
     * else 0 for an ad payload in state 2 or a media payload with the sentinel duration. With a
     * base, the result is base plus current position minus positionOffsetMs; for example (60000 -
     * 20000) + 5000 - 1000 = 44000 goes to ColorAlpha.toMillis. With no base it falls back to
     * wall-clock time since startTimeMs.
     */
    public final long getPlaybackTime() {
        Long valueOf = null;
        if (isPlaying()) {
            ExoPlayer player = getPlayer();
            boolean hasCurrentMedia;
            if (player != null) {
                hasCurrentMedia = CommonUtils.hasCurrentMedia(player);
            } else {
                hasCurrentMedia = false;
            }
            long defaultPosition = 0L;
            if (hasCurrentMedia) {
                ExoPlayer player2 = getPlayer();
                if (player2 != null) {
                    PlaybackPeriod currentPeriod = CommonUtils.getCurrentPeriod(player2);
                    if (currentPeriod != null) {
                        long durationMs = currentPeriod.durationMs;
                        long seekPosition;
                        if (durationMs != -9223372036854775807L && (seekPosition = this.lastSeekPosition) != -9223372036854775807L) {
                            valueOf = Long.valueOf(durationMs - seekPosition);
                        } else {
                            ExoPlayer player3 = getPlayer();
                            if (player3 != null && ((PlayerImpl) player3).isPlaying()) {
                                PlaybackPeriod currentPeriod2 = CommonUtils.getCurrentPeriod(player3);
                                if (currentPeriod2 != null) {
                                    Object payload = currentPeriod2.payload;
                                    if (payload instanceof AdPlaybackPayload
                                            ? ((AdPlaybackPayload) payload).info.state == 2
                                            : payload instanceof MediaPeriodPayload
                                                    && ((MediaPeriodPayload) payload).duration == -9223372036854775807L) {
                                        valueOf = 0L;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (valueOf != null) {
                ExoPlayer player4 = getPlayer();
                // The player is fetched again and may be gone by now, in which case its position
                // counts as 0.
                long j = player4 != null ? ((PlayerImpl) player4).getCurrentPosition() : defaultPosition;
                return ColorAlpha.toMillis((valueOf.longValue() + j) - this.positionOffsetMs);
            }
            return ColorAlpha.toMillis(System.currentTimeMillis()) - ColorAlpha.toMillis(this.startTimeMs);
        } else {
            ExoPlayer player5 = getPlayer();
            return ColorAlpha.toMillis(player5 != null ? Long.valueOf(((PlayerImpl) player5).getCurrentPosition()) : null);
        }
    }

    /**
     * Returns null when no player was set or the weak reference has been cleared, so callers check
     * every result.
     */
    public final ExoPlayer getPlayer() {
        Lock lock = this.playerLock;
        lock.lock();
        try {

            Reference weakRef = this.playerRef;

            return weakRef != null ? (ExoPlayer) weakRef.get() : null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Uses metadataLock, the same lock release holds while clearing the field.
     */
    public final VideoAnalyticsMetadata getMetadata() {
        Lock lock = this.metadataLock;
        lock.lock();
        try {

            return this.metadata;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A missing player counts as not playing, which sends buildEventProperties and getPlaybackTime
     * down their not-playing paths.
     */
    public final boolean isPlaying() {
        ExoPlayer player = getPlayer();
        return player != null && ((PlayerImpl) player).isPlaying();
    }

    /**
     * Dispatches on the ad event type's ordinal: 2 tracks an ad play, 9 a side-by-side ad stop and
     * 3 a side-by-side ad completion, and other ordinals are ignored. Side-by-side events need
     * metadata and report an error without it.
     */
    public final void onAdEvent(AdAnalyticsInfo adAnalyticsInfo) {
        AdLifecycleType adEventType = adAnalyticsInfo.getAdEventType();
        switch (adEventType.ordinal()) {
            case 2:
                trackVideoPlayAd(adAnalyticsInfo.getTotalAdDuration(), adAnalyticsInfo.getAdType());
                return;
            case 9: {
                VideoAnalyticsMetadata metadata = getMetadata();
                if (metadata != null) {
                    VideoAnalyticsMetadata current = this.metadata;
                    // Mask 7 passes the content duration from metadata, so it is reported even
                    // while playing, where the builder would otherwise leave it at 0.
                    CommonVideoEventProperties properties = buildEventProperties(this, metadata, null, null,
                            ColorAlpha.toMillis(current != null ? current.getDuration() : null), 7);
                    long totalAdDuration = adAnalyticsInfo.getTotalAdDuration();
                    String type = adAnalyticsInfo.getAdType().getType();
                    long elapsedTimeSeconds = adAnalyticsInfo.getElapsedTimeSeconds();
                    Event.TrackEvent dispatch = VideoEventMapper.fromVideoEvent(new VideoStopSideBySideAd(properties, type,
                            totalAdDuration, elapsedTimeSeconds));

                    ((EventTracker) eventSink).track(dispatch);
                    return;
                } else {
                    ErrorReporter.report(errorReporter,
                            new Exception("trackSideBySideAdStopped failed, video analytics metadata is null"));
                    return;
                }
            }
            case 3: {
                VideoAnalyticsMetadata metadata2 = getMetadata();
                if (metadata2 != null) {
                    VideoAnalyticsMetadata current = this.metadata;
                    CommonVideoEventProperties properties = buildEventProperties(this, metadata2, null, null,
                            ColorAlpha.toMillis(current != null ? current.getDuration() : null), 7);

                    long totalAdDuration = adAnalyticsInfo.getTotalAdDuration();
                    String type = adAnalyticsInfo.getAdType().getType();
                    long elapsedTimeSeconds = adAnalyticsInfo.getElapsedTimeSeconds();
                    Event.TrackEvent dispatch = VideoEventMapper.fromVideoEvent(new VideoCompleteSideBySideAd(properties, type,
                            totalAdDuration, elapsedTimeSeconds));

                    ((EventTracker) eventSink).track(dispatch);
                    return;
                } else {
                    ErrorReporter.report(errorReporter,
                            new Exception("trackSideBySideAdComplete failed, video analytics metadata is null"));
                    return;
                }
            }
            default:
                return;
        }
    }

    /**
     * Tears down in a fixed order: flush any current ad, send the stop event, detach listeners and
     * cancel jobs, then clear metadata, player and content id and reset state.
     */
    public final void release() {
        synchronized (this) {
            AdAnalyticsInfo info = currentAdInfo;
            if (info != null) {
                // The ad stop uses getPlaybackTime as its position. The error is reported when
                // metadata is missing or the log call returns null, and the ad is cleared either
                // way.
                VideoAnalyticsMetadata metadata = getMetadata();
                boolean success = false;
                if (metadata != null) {
                    CommonVideoEventProperties properties = buildEventProperties(this, metadata, null, null, null, 15);

                    Event.TrackEvent dispatch = VideoEventMapper.fromVideoEvent(new VideoStopAd(null, properties,
                            info.getAdType().getType(), getPlaybackTime(), 1, null));

                    ((EventTracker) eventSink).track(dispatch);

                    success = ErrorReporter.log(errorReporter, "VideoAnalyticsManager", "VideoStopAd event tracked successfully") != null;
                }
                if (!success) {
                    ErrorReporter.report(errorReporter, new Exception("trackVideoPlayAd failed, video analytics metadata is null"));
                }
                currentAdInfo = null;
            }
        }

        // Must run while metadata is still set: once it is cleared below, trackVideoStop would
        // report an error instead of sending.
        trackVideoStop();
        ExoPlayer player = getPlayer();
        if (player != null) {
            VideoAnalyticsListener listener = playerListener;
            PlayerImpl player1 = (PlayerImpl) player;
            // The player is detached and this tracker's analytics listener is removed from its
            // collector.
            player1.detach();
            PlayerAnalyticsListener listeners = player1.analyticsCollector;
            listeners.listeners.removeListener(listener);
        }
        // Fetched again because the weak reference may have been cleared in the meantime.
        ExoPlayer eventLoop = getPlayer();
        if (eventLoop != null) {
            PlayerEventListener2 playerEventListener = this.playerEventListener;
            ((PlayerImpl) eventLoop).removeListener(playerEventListener);
        }
        CancellableJob job = this.heartbeatJob;
        if (job != null) {
            job.cancel(null);
        }
        ReentrantLock metadataLock = this.metadataLock;
        metadataLock.lock();
        try {

            this.metadata = null;
        } finally {
            metadataLock.unlock();
        }
        // Cleared only after the listeners are removed, since removal needs the player.
        setPlayer(null);
        this.contentId = null;
        CancellableJob positionJob = this.positionJob;
        if (positionJob != null) {
            positionJob.cancel(null);
        }
        resetState();
    }

    /**
     * Returns per-session fields to their start values; shouldTrackStop, contentId and the jobs
     * are not touched here.
     */
    public final void resetState() {
        this.isStarted = false;
        this.isPaused = false;
        this.playerMode.set(PlayerMode.UNKNOWN);
        // Both lists become the shared empty list, so until new tracks arrive the audio and
        // subtitle codes report "unspecified".
        this.subtitleTracks = this.audioTracks = EmptyListHolder.INSTANCE;
        Integer newValue = 0;
        ValueStateFlow stateFlow = this.elapsedFlow;
        stateFlow.getClass();
        // compareAndSet(null, 0) changes the flow only if it currently holds null; any other value
        // stays.
        stateFlow.compareAndSet(null, newValue);
        this.startTimeMs = 0L;
        this.positionOffsetMs = 0L;
        // Back to the sentinel so getPlaybackTime does not subtract a stale seek position.
        this.lastSeekPosition = -9223372036854775807L;
    }

    /**
     * null clears the reference; otherwise a new WeakReference is stored, both under playerLock.
     */
    public final void setPlayer(ExoPlayer exoPlayer) {
        Lock playerLock = this.playerLock;
        playerLock.lock();
        try {
            this.playerRef = exoPlayer != null ? new WeakReference(exoPlayer) : null;
        } finally {
            playerLock.unlock();
        }
    }

    /**
     * Starts a session: resets the controller and elapsed timer, launches trackingJob in a fresh
     * IO scope rather than this.scope, and replaces metadataJob. The previous metadata job is
     * cancelled first, so repeated calls do not keep it going.
     */
    public final void initialize() {
        this.playbackController.reset();
        this.elapsedTimer.start();
        ContinuationInterceptorBase dispatcher = DispatcherHolder.DEFAULT;
        this.trackingJob = CoroutineLauncher.launch(AnimatorEndListener2.createScope(DispatcherSource.IO), null, null,
                new MultiCaseSuspendLambda(this, null, (byte) 21), 3);
        CancellableJob job = this.metadataJob;
        if (job != null) {
            job.cancel(null);
        }
        ProbeCoroutine trackingLoop = new ProbeCoroutine(this, null, (byte) 0);
        this.metadataJob = CoroutineLauncher.launch(this.scope, null, null, trackingLoop, 3);
    }

    /**
     * Mask 15 derives all properties, and the current ad is cleared so a later release sends no
     * VideoStopAd for it.
     */
    public final void trackVideoPlay() {
        Event.TrackEvent dispatch;

        VideoAnalyticsMetadata metadata = getMetadata();
        if (metadata != null) {
            CommonVideoEventProperties properties = buildEventProperties(this, metadata, null, null, null, 15);

            dispatch = VideoEventMapper.fromVideoEvent(new VideoPlay(null, properties, 1, null));
            this.currentAdInfo = null;
            ((EventTracker) eventSink).track(dispatch);
            return;
        }
        Exception exception = new Exception("trackVideoPlay failed, video analytics metadata is null");
        ErrorReporter.report(errorReporter, exception);
    }

    /**
     * j is what callers pass as the ad's total duration (getTotalAdDuration in onAdEvent); mask 7
     * supplies the content duration from metadata.
     */
    public final void trackVideoPlayAd(long j, AdType adType) {
        Event.TrackEvent dispatch;

        VideoAnalyticsMetadata metadata = getMetadata();
        if (metadata != null) {
            VideoAnalyticsMetadata current = this.metadata;
            CommonVideoEventProperties properties = buildEventProperties(this, metadata, null, null,
                    ColorAlpha.toMillis(current != null ? current.getDuration() : null), 7);

            dispatch = VideoEventMapper.fromVideoEvent(new VideoPlayAd(null, properties, j, 0,
                    adType.getType(), 9, null));

            ((EventTracker) eventSink).track(dispatch);
            return;
        }
        Exception exception = new Exception("trackVideoPlayAd failed, video analytics metadata is null");
        ErrorReporter.report(errorReporter, exception);
    }

    /**
     * Sends a VideoStop only while shouldTrackStop is true, and only if there is no player or its
     * playback state is not 4; the flag is then cleared. Without metadata it reports an error and
     * leaves the flag set, so a later call can still send.
     */
    public final void trackVideoStop() {
        Event.TrackEvent dispatch;

        boolean shouldTrack = this.shouldTrackStop;
        if (shouldTrack) {
            ExoPlayer player;
            if ((player = getPlayer()) == null || ((PlayerImpl) player).getPlaybackState() != 4) {
                VideoAnalyticsMetadata metadata = getMetadata();
                if (metadata != null) {
                    CommonVideoEventProperties properties = buildEventProperties(this, metadata, null, null, null, 15);

                    dispatch = VideoEventMapper.fromVideoEvent(new VideoStop(null, properties, false, 5, null));
                    ((EventTracker) eventSink).track(dispatch);
                    this.shouldTrackStop = false;
                    return;
                }
                Exception exception = new Exception("trackVideoStop failed, video analytics metadata is null");
                ErrorReporter.report(errorReporter, exception);
            }
        }
    }

}
