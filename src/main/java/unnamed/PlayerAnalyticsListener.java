/*
 * Turns player, media-load and DRM callbacks into analytics events. Each handler builds an
 * AnalyticsEventTime describing where playback stood, then sendEvent records that time under a
 * numeric event type and hands a small event object to the listener set. Times come from the media
 * period ID when one is given and eventState knows its timeline, otherwise from the player's
 * current window. setPlayer must run before any callback, since the time builders dereference
 * player; it also rebinds the listener set to the player's looper. Timeline and discontinuity
 * callbacks refresh eventState first so the event they send sees the new period.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlaybackException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PlayerAnalyticsListener implements PlayerListener, LoadEventListener, DrmEventListener {
    /**
     * Checked for null in the constructor and setPlayer; createEventTime reads SystemClock
     * directly, and setPlayer uses this clock to make the handler.
     */
    public final TimeSource clock;
    /**
     * Scratch period reused by getPeriodByUid lookups; the same object is stored as
     * eventState.period.
     */
    public final PeriodInfo mediaPeriodQueue;
    /**
     * Scratch window reused by getWindow when computing a default position.
     */
    public final PlaybackPeriod window;
    /**
     * Null until setPlayer; each time builder null-checks it through getClass and throws
     * NullPointerException if it is unset.
     */
    public Player player;
    public final EventState eventState;
    /**
     * Starts bound to the constructing thread's looper and is replaced with a looper-bound set in
     * setPlayer.
     */
    public AtomTypes listeners;
    /**
     * Holds the latest event time per event type; a later event of the same type overwrites the
     * earlier one.
     */
    public final SparseArray eventsByType;
    public ClockHandler handler;
    /**
     * Cleared when a discontinuity with reason 1 arrives.
     */
    public boolean seekPending;

    public PlayerAnalyticsListener(TimeSource clock) {
        java.util.Objects.requireNonNull(clock);
        this.clock = clock;
        this.listeners = new AtomTypes(MediaUtil.currentLooper().getThread());
        this.mediaPeriodQueue = new PeriodInfo();
        this.window = new PlaybackPeriod();
        final EventState eventState = new EventState();
        eventState.period = this.mediaPeriodQueue;
        final ListCursor empty = AudioConfig.EMPTY_CURSOR;
        // With an empty queue and timeline map, period lookups find nothing, so early events fall
        // back to the player's current window.
        eventState.queue = RegularList.EMPTY;
        eventState.timelines = TimelineMap.EMPTY;
        this.eventState = eventState;
        this.eventsByType = new SparseArray();
    }

    @Override
    public final void onDrmSessionManagerError(final int windowIndex, final MediaPeriodId2 mediaPeriodId, final Exception error) {
        // Load and DRM callbacks carry a window index and an optional period ID, so they are timed
        // by eventTimeForWindow; their types sit in the 1000s, apart from the player event types
        // -1 to 30 used below.
        final AnalyticsEventTime eventTimeForWindow = this.eventTimeForWindow(windowIndex, mediaPeriodId);
        this.sendEvent(eventTimeForWindow, 1024, new EventWrapper((Object)eventTimeForWindow, (Object)error, (byte)8));
    }

    @Override
    public final void onUpstreamDiscarded(final int windowIndex, final MediaPeriodId2 mediaPeriodId, final LoadData loadData) {
        this.sendEvent(this.eventTimeForWindow(windowIndex, mediaPeriodId), 1005, new TagEvent((byte)5));
    }

    @Override
    public final void onDrmSessionAcquired(final int windowIndex, final MediaPeriodId2 mediaPeriodId, final int state) {
        final AnalyticsEventTime eventTimeForWindow = this.eventTimeForWindow(windowIndex, mediaPeriodId);
        this.sendEvent(eventTimeForWindow, 1022, new IndexedTagEvent(eventTimeForWindow, state));
    }

    @Override
    public final void onLoadError(final int windowIndex, final MediaPeriodId2 mediaPeriodId, final LoadInfo loadInfo, final LoadData loadData, final IOException error, final boolean wasCanceled) {
        final AnalyticsEventTime eventTimeForWindow = this.eventTimeForWindow(windowIndex, mediaPeriodId);
        this.sendEvent(eventTimeForWindow, 1003, new LoadErrorEvent(eventTimeForWindow, loadInfo, loadData, error, wasCanceled));
    }

    @Override
    public final void onDrmKeysRestored(final int windowIndex, final MediaPeriodId2 mediaPeriodId) {
        this.sendEvent(this.eventTimeForWindow(windowIndex, mediaPeriodId), 1025, new TagEvent((byte)15));
    }

    @Override
    public final void onDrmKeysLoaded(final int windowIndex, final MediaPeriodId2 mediaPeriodId, final DiscardInfo discardInfo) {
        final AnalyticsEventTime eventTimeForWindow = this.eventTimeForWindow(windowIndex, mediaPeriodId);
        this.sendEvent(eventTimeForWindow, 1023, new EventWrapper((Object)eventTimeForWindow, (Object)discardInfo, (byte)10));
    }

    @Override
    public final void onLoadStarted(final int windowIndex, final MediaPeriodId2 mediaPeriodId, final LoadInfo loadInfo, final LoadData loadData, final int retryCount) {
        this.sendEvent(this.eventTimeForWindow(windowIndex, mediaPeriodId), 1000, new IndexedTagEvent((byte)16));
    }

    @Override
    public final void onDownstreamFormatChanged(final int windowIndex, final MediaPeriodId2 mediaPeriodId, final LoadData loadData) {
        final AnalyticsEventTime eventTimeForWindow = this.eventTimeForWindow(windowIndex, mediaPeriodId);
        this.sendEvent(eventTimeForWindow, 1004, new EventWrapper((Object)eventTimeForWindow, (Object)loadData, (byte)7));
    }

    @Override
    public final void onLoadCanceled(final int windowIndex, final MediaPeriodId2 mediaPeriodId, final LoadInfo loadInfo, final LoadData loadData) {
        this.sendEvent(this.eventTimeForWindow(windowIndex, mediaPeriodId), 1002, new IndexedTagEvent((byte)25));
    }

    @Override
    public final void onLoadCompleted(final int windowIndex, final MediaPeriodId2 mediaPeriodId, final LoadInfo loadInfo, final LoadData loadData) {
        final AnalyticsEventTime eventTimeForWindow = this.eventTimeForWindow(windowIndex, mediaPeriodId);
        this.sendEvent(eventTimeForWindow, 1001, new PromiseHandler(eventTimeForWindow, loadInfo, loadData, (byte)3));
    }

    @Override
    public final void onDrmSessionReleased(final int windowIndex, final MediaPeriodId2 mediaPeriodId) {
        this.sendEvent(this.eventTimeForWindow(windowIndex, mediaPeriodId), 1027, new TagEvent((byte)7));
    }

    /**
     * currentPeriodId may be null, in which case the time comes from the player's current window.
     */
    public final AnalyticsEventTime getCurrentEventTime() {
        return this.eventTimeForPeriod((MediaPeriodId2)this.eventState.currentPeriodId);
    }

    public final AnalyticsEventTime eventTimeForPeriod(final MediaPeriodId2 mediaPeriodId) {
        this.player.getClass();
        MediaTimeline periodTimeline = null;
        // Only a non-null ID whose timeline is stored in eventState takes the period path.
        if (mediaPeriodId != null) {
            periodTimeline = (MediaTimeline)((TimelineMap)this.eventState.timelines).get(mediaPeriodId);
        }
        if (mediaPeriodId != null && periodTimeline != null) {
            // The window index is found from the period's UID in that timeline, filling the shared
            // scratch period.
            return this.createEventTime(periodTimeline, periodTimeline.getPeriodByUid(mediaPeriodId.periodUid, this.mediaPeriodQueue).windowIndex, mediaPeriodId);
        }
        final int windowIndex = this.player.getCurrentWindowIndex();
        final MediaTimeline currentTimeline = this.player.getCurrentTimeline();
        MediaTimeline timeline;
        // An index past the end, such as window 3 of a two-window timeline, is paired with the
        // empty timeline instead so no window lookup is attempted.
        if (windowIndex < currentTimeline.getWindowCount()) {
            timeline = currentTimeline;
        }
        else {
            timeline = MediaTimeline.EMPTY;
        }
        return this.createEventTime(timeline, windowIndex, null);
    }

    /**
     * Builds the event time in three position cases: an ad period uses the player's position only
     * if the player is in that same window and ad; a content event in the current window uses the
     * content position; any other non-empty timeline uses the window's default position, converted
     * from microseconds. Every remaining case reports 0.
     */
    public final AnalyticsEventTime createEventTime(final MediaTimeline timeline, final int windowIndex, MediaPeriodId2 mediaPeriodId) {
        // An empty timeline cannot hold the period, so the ID is dropped and the non-ad branches
        // apply.
        if (timeline.isEmpty()) {
            mediaPeriodId = null;
        }
        this.clock.getClass();
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        final boolean sameTimeline = timeline.equals(this.player.getCurrentTimeline());
        boolean isCurrentWindow = false;
        // Both the timeline and the window index must match the player for the live position to be
        // used.
        if (sameTimeline && windowIndex == this.player.getCurrentWindowIndex()) {
            isCurrentWindow = true;
        }
        long eventPositionMs = 0L;
        if (mediaPeriodId != null && mediaPeriodId.isAd()) {
            // A mismatch in either the ad group or the ad index leaves the position at 0.
            if (isCurrentWindow && this.player.getCurrentAdGroupIndex() == mediaPeriodId.adGroupIndex && this.player.getCurrentAdIndexInAdGroup() == mediaPeriodId.adIndexInAdGroup) {
                eventPositionMs = this.player.getCurrentPosition();
            }
        }
        else if (isCurrentWindow) {
            eventPositionMs = this.player.getContentPosition();
        }
        else if (!timeline.isEmpty()) {
            eventPositionMs = MediaUtil.usToMs(timeline.getWindow(windowIndex, this.window, 0L).defaultPositionUs);
        }
        // The event also snapshots the player's live timeline, window, current period, position
        // and buffered duration, so listeners can compare the event's own position with the live
        // one.
        return new AnalyticsEventTime(elapsedRealtime, timeline, windowIndex, mediaPeriodId, eventPositionMs, this.player.getCurrentTimeline(), this.player.getCurrentWindowIndex(), (MediaPeriodId2)this.eventState.currentPeriodId, this.player.getCurrentPosition(), this.player.getTotalBufferedDuration());
    }

    /**
     * A period ID whose timeline is known is delegated to eventTimeForPeriod, which looks it up
     * again. An unknown one is timed against the empty timeline, where createEventTime drops the
     * ID if that timeline reports isEmpty. Without an ID the player's current timeline is used
     * when the index is in range.
     */
    public final AnalyticsEventTime eventTimeForWindow(final int windowIndex, final MediaPeriodId2 mediaPeriodId) {
        this.player.getClass();
        if (mediaPeriodId != null) {
            final MediaTimeline timeline = (MediaTimeline)((TimelineMap)this.eventState.timelines).get(mediaPeriodId);
            if (timeline != null) {
                return this.eventTimeForPeriod(mediaPeriodId);
            }
            return this.createEventTime(MediaTimeline.EMPTY, windowIndex, mediaPeriodId);
        }
        final MediaTimeline currentTimeline = this.player.getCurrentTimeline();
        MediaTimeline timeline;
        if (windowIndex < currentTimeline.getWindowCount()) {
            timeline = currentTimeline;
        }
        else {
            timeline = MediaTimeline.EMPTY;
        }
        return this.createEventTime(timeline, windowIndex, null);
    }

    @Override
    public final void onAudioAttributesChanged(final AudioAttributesHolder audioAttributesHolder) {
        // Audio and video output changes are timed against the reading period via
        // eventTimeForPlayback, not the current one.
        this.sendEvent(this.eventTimeForPlayback(), 20, new IndexedTagEvent((byte)20));
    }

    @Override
    public final void onAudioSessionIdChanged(final int audioSessionId) {
        this.sendEvent(this.eventTimeForPlayback(), 21, new IndexedTagEvent((byte)29));
    }

    @Override
    public final void onAvailableCommandsChanged(final MediaMetadata2 mediaMetadata2) {
        this.sendEvent(this.getCurrentEventTime(), 13, new TagEvent((byte)19));
    }

    @Override
    public final void onCues(final CueBundle cues) {
        this.sendEvent(this.getCurrentEventTime(), 27, new IndexedTagEvent((byte)15));
    }

    @Override
    public final void onDeviceInfoChanged(final DeviceDetails deviceDetails) {
        this.sendEvent(this.getCurrentEventTime(), 29, new IndexedTagEvent((byte)28));
    }

    @Override
    public final void onDeviceVolumeChanged(final int volume, final boolean muted) {
        this.sendEvent(this.getCurrentEventTime(), 30, new IndexedTagEvent((byte)23));
    }

    /**
     * The batched notification sends nothing here; events come from the individual callbacks.
     */
    @Override
    public final void onEvents(final Player controller, final PlayerEvents events) {
    }

    @Override
    public final void onIsLoadingChanged(final boolean isLoading) {
        this.sendEvent(this.getCurrentEventTime(), 3, new TagEvent((byte)0));
    }

    @Override
    public final void onIsPlayingChanged(final boolean isPlaying) {
        this.sendEvent(this.getCurrentEventTime(), 7, new IndexedTagEvent((byte)5));
    }

    @Override
    public final void onLoadingChanged(final boolean isLoading) {
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(final long positionMs) {
        this.sendEvent(this.getCurrentEventTime(), 18, new TagEvent((byte)12));
    }

    @Override
    public final void onMediaItemTransition(final FormatItem formatItem, final int reason) {
        this.sendEvent(this.getCurrentEventTime(), 1, new TagEvent((byte)22));
    }

    @Override
    public final void onMediaMetadataChanged(final MediaItem2 mediaItem2) {
        this.sendEvent(this.getCurrentEventTime(), 14, new IndexedTagEvent((byte)22));
    }

    @Override
    public final void onMetadata(final TimedMetadata metadata) {
        this.sendEvent(this.getCurrentEventTime(), 28, new IndexedTagEvent((byte)4));
    }

    @Override
    public final void onPlayWhenReadyChanged(final boolean playWhenReady, final int reason) {
        final AnalyticsEventTime currentEventTime = this.getCurrentEventTime();
        this.sendEvent(currentEventTime, 5, new PlayWhenReadyEvent(currentEventTime, playWhenReady, reason));
    }

    @Override
    public final void onPlaybackParametersChanged(final PlaybackSettings playbackSettings) {
        this.sendEvent(this.getCurrentEventTime(), 12, new IndexedTagEvent((byte)2));
    }

    @Override
    public final void onPlaybackStateChanged(final int state) {
        final AnalyticsEventTime currentEventTime = this.getCurrentEventTime();
        this.sendEvent(currentEventTime, 4, new PlaybackStateEvent(currentEventTime, state));
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(final int reason) {
        this.sendEvent(this.getCurrentEventTime(), 6, new IndexedTagEvent((byte)7));
    }

    @Override
    public final void onPlayerError(final PlaybackException error) {
        AnalyticsEventTime eventTime;
        // Only an ExoPlaybackException that names a period is timed against that period; every
        // other error uses the current event time.
        if (error instanceof ExoPlaybackException) {
            final ExoPlaybackException exoError = (ExoPlaybackException)error;
            if (exoError.mediaPeriodId != null) {
                eventTime = this.eventTimeForPeriod(exoError.mediaPeriodId);
            }
            else {
                eventTime = this.getCurrentEventTime();
            }
        }
        else {
            eventTime = this.getCurrentEventTime();
        }
        // Type 10 is shared with onPlayerErrorChanged, so eventsByType keeps whichever of the two
        // came last.
        this.sendEvent(eventTime, 10, new EventWrapper((Object)eventTime, (Object)error, (byte)6));
    }

    @Override
    public final void onPlayerErrorChanged(final PlaybackException error) {
        AnalyticsEventTime eventTime;
        if (error instanceof ExoPlaybackException) {
            final ExoPlaybackException exoError = (ExoPlaybackException)error;
            if (exoError.mediaPeriodId != null) {
                eventTime = this.eventTimeForPeriod(exoError.mediaPeriodId);
            }
            else {
                eventTime = this.getCurrentEventTime();
            }
        }
        else {
            eventTime = this.getCurrentEventTime();
        }
        this.sendEvent(eventTime, 10, new IndexedTagEvent((byte)8));
    }

    @Override
    public final void onPlayerStateChanged(final boolean playWhenReady, final int state) {
        // This callback uses type -1, outside the range of the other player event types.
        this.sendEvent(this.getCurrentEventTime(), -1, new IndexedTagEvent((byte)3));
    }

    @Override
    public final void onPlaylistMetadataChanged(final MediaItem2 mediaItem2) {
        this.sendEvent(this.getCurrentEventTime(), 15, new TagEvent((byte)1));
    }

    @Override
    public final void onPositionDiscontinuity(final int reason) {
    }

    @Override
    public final void onPositionDiscontinuity(final PlayerPosition oldPosition, final PlayerPosition newPosition, final int reason) {
        // Reason 1 clears the pending-seek flag before the new position is recorded.
        if (reason == 1) {
            this.seekPending = false;
        }
        final Player player = this.player;
        player.getClass();
        final EventState eventState = this.eventState;
        // The current period is recomputed from the player, the queue and the playing period
        // before the event time is taken, so the event reflects the position after the jump.
        eventState.currentPeriodId = EventState.create(player, (AudioConfig)eventState.queue, (MediaPeriodId2)eventState.playingPeriodId, (PeriodInfo)eventState.period);
        final AnalyticsEventTime currentEventTime = this.getCurrentEventTime();
        this.sendEvent(currentEventTime, 11, new PositionDiscontinuityEvent(reason, currentEventTime, oldPosition, newPosition));
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onRepeatModeChanged(final int repeatMode) {
        this.sendEvent(this.getCurrentEventTime(), 8, new TagEvent((byte)4));
    }

    @Override
    public final void onSeekBackIncrementChanged(final long incrementMs) {
        this.sendEvent(this.getCurrentEventTime(), 16, new TagEvent((byte)10));
    }

    @Override
    public final void onSeekForwardIncrementChanged(final long incrementMs) {
        this.sendEvent(this.getCurrentEventTime(), 17, new TagEvent((byte)13));
    }

    @Override
    public final void onShuffleModeEnabledChanged(final boolean enabled) {
        this.sendEvent(this.getCurrentEventTime(), 9, new TagEvent((byte)9));
    }

    @Override
    public final void onSkipSilenceEnabledChanged(final boolean enabled) {
        this.sendEvent(this.eventTimeForPlayback(), 23, new TagEvent((byte)16));
    }

    @Override
    public final void onSurfaceSizeChanged(final int width, final int height) {
        this.sendEvent(this.eventTimeForPlayback(), 24, new IndexedTagEvent((byte)14));
    }

    @Override
    public final void onTimelineChanged(final MediaTimeline timeline, final int reason) {
        final Player player = this.player;
        player.getClass();
        final EventState eventState = this.eventState;
        // The current period is recomputed before the stored timeline is replaced with the
        // player's, and both happen before timing the event so it uses the new timeline.
        eventState.currentPeriodId = EventState.create(player, (AudioConfig)eventState.queue, (MediaPeriodId2)eventState.playingPeriodId, (PeriodInfo)eventState.period);
        eventState.updateTimeline(player.getCurrentTimeline());
        this.sendEvent(this.getCurrentEventTime(), 0, new TagEvent((byte)21));
    }

    @Override
    public final void onTrackSelectionParametersChanged(final TrackSelectionSettings trackSelectionSettings) {
        this.sendEvent(this.getCurrentEventTime(), 19, new IndexedTagEvent((byte)17));
    }

    @Override
    public final void onTracksChanged(final AudioAttributes2 audioAttributes2) {
        this.sendEvent(this.getCurrentEventTime(), 2, new IndexedTagEvent((byte)10));
    }

    @Override
    public final void onVideoSizeChanged(final SuppressionReason suppressionReason) {
        final AnalyticsEventTime eventTimeForPlayback = this.eventTimeForPlayback();
        this.sendEvent(eventTimeForPlayback, 25, new VideoSizeEvent(eventTimeForPlayback, suppressionReason));
    }

    @Override
    public final void onVolumeChanged(final float volume) {
        this.sendEvent(this.eventTimeForPlayback(), 22, new TagEvent((byte)23));
    }

    /**
     * Times events against the reading period; a null or unknown ID falls back to the current
     * window as in eventTimeForPeriod.
     */
    public final AnalyticsEventTime eventTimeForPlayback() {
        return this.eventTimeForPeriod((MediaPeriodId2)this.eventState.readingPeriodId);
    }

    public final void sendEvent(final AnalyticsEventTime eventTime, final int eventType, final ListenerEvent listenerEvent) {
        // The time is stored before dispatch, so a listener reading eventsByType during delivery
        // sees this event's time.
        this.eventsByType.put(eventType, (Object)eventTime);
        this.listeners.sendEvent(eventType, listenerEvent);
    }

    public final void setPlayer(final PlaybackEngine player, final Looper looper) {
        // Allowed on first use, or when replacing a player only while the period queue is empty;
        // otherwise checkState fails.
        Preconditions2.checkState(this.player == null || ((AudioConfig)this.eventState.queue).isEmpty());
        player.getClass();
        this.player = player;
        this.handler = this.clock.createHandler(looper, null);
        final AtomTypes listeners = this.listeners;
        final EventWrapper eventWrapper = new EventWrapper(this, player, (byte)5);
        final TimeSource clock = this.clock;
        Preconditions2.checkState(clock != null);
        // The new listener set keeps the existing listeners and the iteration-finished event but
        // is bound to the given looper and its thread, with a wrapper carrying this instance and
        // the player.
        this.listeners = new AtomTypes((CopyOnWriteArraySet)listeners.copyOnWriteListeners, looper, looper.getThread(), clock, eventWrapper, listeners.iterationFinishedEvent);
    }

    @Override
    public final void onCues(final List list) {
        final AnalyticsEventTime currentEventTime = this.getCurrentEventTime();
        // Shares type 27 with the CueBundle overload but sends the cue list in its event object.
        this.sendEvent(currentEventTime, 27, new CuesEvent(currentEventTime, list));
    }
}
