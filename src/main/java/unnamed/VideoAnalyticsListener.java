/*
 * Feeds player callbacks into a VideoAnalyticsTracker, whose fields hold all the state: the
 * isStarted, isPaused and isTracking flags, the heartbeat, position and progress jobs, the
 * playback controller and the elapsed timer. Playing and pausing resume or pause the controller
 * and timer together, while states 2 and 4 stop them. Analytics events are built from the
 * tracker's metadata and sent to its event sink. isStarted links the callbacks: a seek
 * discontinuity while paused sets it, and reaching state 3 turns it into a play event and clears
 * it. While it is set, pausing launches no heartbeat job.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import com.dorrilix.analytics.exoplayer.models.CommonVideoEventProperties;
import com.dorrilix.analytics.exoplayer.models.VideoAnalyticsMetadata;
import com.dorrilix.analytics.exoplayer.models.VideoEof;
import com.dorrilix.analytics.exoplayer.models.VideoSeek;
import com.dorrilix.analytics.models.Event;

public final class VideoAnalyticsListener implements PlayerEventListener {
    public final VideoAnalyticsTracker owner;

    public VideoAnalyticsListener(VideoAnalyticsTracker videoAnalyticsTracker) {
        this.owner = videoAnalyticsTracker;
    }

    @Override // unnamed.PlayerEventListener
    public final void onIsPlayingChanged(PlaybackEventTime eventTime, boolean z) {
        VideoAnalyticsTracker videoAnalyticsTracker = this.owner;
        ElapsedTimer elapsedTimer = videoAnalyticsTracker.elapsedTimer;
        PlaybackStateController playbackStateController = videoAnalyticsTracker.playbackController;
        // Becoming playing counts as a resume only when a player exists, no ad is playing, its
        // state is not 1 and playWhenReady is set; failing any check skips tracking, controller
        // and timer alike.
        if (z) {
            ExoPlayer player = videoAnalyticsTracker.getPlayer();
            if (player != null && !((PlayerCore) player).isPlayingAd()) {
                ExoPlayer player2 = videoAnalyticsTracker.getPlayer();
                if (player2 == null || ((PlayerCore) player2).getPlaybackState() != 1) {
                    ExoPlayer player3 = videoAnalyticsTracker.getPlayer();
                    if (player3 != null && ((PlayerCore) player3).getPlayWhenReady()) {
                        videoAnalyticsTracker.trackVideoPlay();
                        ErrorReporter.logDebug(playbackStateController.logger, "BeaconHandler", "resume()");
                        playbackStateController.resume();
                        elapsedTimer.resume();
                    }
                }
            }
            return;
        }
        ExoPlayer player4 = videoAnalyticsTracker.getPlayer();
        // On stopping, a heartbeat job is relaunched unless the player reports state 4 or
        // isStarted is set. Any earlier heartbeat is cancelled first, so at most one runs.
        if ((player4 == null || ((PlayerCore) player4).getPlaybackState() != 4) && !videoAnalyticsTracker.isStarted) {
            CancellableJob cancellableJob = videoAnalyticsTracker.heartbeatJob;
            if (cancellableJob != null) {
                cancellableJob.cancel(null);
            }
            videoAnalyticsTracker.heartbeatJob = CoroutineBuilders.launch(videoAnalyticsTracker.scope, null, null, new MultiStepCoroutine(videoAnalyticsTracker, null, (byte) 8), 3);
        }
        // Controller and timer pause on every false callback, whichever branch ran above.
        playbackStateController.pause();
        elapsedTimer.pause();
    }

    @Override // unnamed.PlayerEventListener
    public final void onRenderedFirstFrame(PlaybackEventTime eventTime, Object obj) {
        obj.getClass();
        VideoAnalyticsTracker videoAnalyticsTracker = this.owner;
        // initialize runs on every first-frame callback, before the isPaused check, so it runs
        // even when no position job starts.
        videoAnalyticsTracker.initialize();
        if (videoAnalyticsTracker.isPaused) {
            return;
        }
        // Cancels any earlier position job before launching, keeping at most one per tracker.
        CancellableJob cancellableJob = videoAnalyticsTracker.positionJob;
        if (cancellableJob != null) {
            cancellableJob.cancel(null);
        }
        videoAnalyticsTracker.positionJob = CoroutineBuilders.launch(videoAnalyticsTracker.scope, null, null, new ProbeCoroutine(videoAnalyticsTracker, null, (byte) 1), 3);
    }

    @Override // unnamed.PlayerEventListener
    public final void onPlayerReleased(PlaybackEventTime eventTime) {
        VideoAnalyticsTracker videoAnalyticsTracker = this.owner;
        // Sends the stop event and then clears both flags, so later callbacks see neither set.
        videoAnalyticsTracker.trackVideoStop();
        videoAnalyticsTracker.isStarted = false;
        videoAnalyticsTracker.isPaused = false;
    }

    @Override // unnamed.PlayerEventListener
    public final void onPositionDiscontinuity(int reason, PlaybackEventTime eventTime, PlayerPosition oldPosition, PlayerPosition newPosition) {
        oldPosition.getClass();
        newPosition.getClass();
        // Only discontinuity reason 1 is handled, and only while paused and not already started.
        // Setting isStarted first means later discontinuities send no further seek event until it
        // is cleared.
        if (reason == 1) {
            VideoAnalyticsTracker videoAnalyticsTracker = this.owner;
            if (videoAnalyticsTracker.isPaused && !videoAnalyticsTracker.isStarted) {
                videoAnalyticsTracker.isStarted = true;
                VideoAnalyticsMetadata metadata = videoAnalyticsTracker.getMetadata();
                if (metadata != null) {
                    // The seek event's properties include the current playerMode. Missing metadata
                    // is reported as an error instead, but isStarted stays set and the pause below
                    // still runs.
                    CommonVideoEventProperties buildEventProperties$default = VideoAnalyticsTracker.buildEventProperties$default(videoAnalyticsTracker, metadata, null, (PlayerMode) videoAnalyticsTracker.playerMode.get(), null, 11);
                    Event.TrackEvent fromVideoEvent = VideoEventMapper.fromVideoEvent(new VideoSeek(null, buildEventProperties$default, 1, null));
                    ((EventTracker) videoAnalyticsTracker.eventSink).track(fromVideoEvent);
                } else {
                    ErrorReporter.reportError(videoAnalyticsTracker.errorReporter, new Exception("trackVideoSeek failed, video analytics metadata is null"));
                }
                videoAnalyticsTracker.playbackController.pause();
                videoAnalyticsTracker.elapsedTimer.pause();
            }
        }
    }

    @Override // unnamed.PlayerEventListener
    public final void onPlaybackStateChanged(PlaybackEventTime eventTime, int state) {
        VideoAnalyticsTracker videoAnalyticsTracker = this.owner;
        ElapsedTimer elapsedTimer = videoAnalyticsTracker.elapsedTimer;
        PlaybackStateController playbackStateController = videoAnalyticsTracker.playbackController;
        // Records the new state on the tracker before acting on it, so other tracker code sees the
        // current value.
        if (videoAnalyticsTracker.playbackState != state) {
            videoAnalyticsTracker.playbackState = state;
        }
        // States 2 and 4 cancel the progress job and stop the controller and timer. State 3 may
        // initialize and emit a deferred play, and other states are only recorded.
        if (state != 2) {
            if (state != 3) {
                if (state == 4) {
                    CancellableJob progressJob = videoAnalyticsTracker.progressJob;
                    if (progressJob != null) {
                        progressJob.cancel(null);
                    }
                    VideoAnalyticsMetadata metadata = videoAnalyticsTracker.getMetadata();
                    if (metadata != null) {
                        CommonVideoEventProperties buildEventProperties$default = VideoAnalyticsTracker.buildEventProperties$default(videoAnalyticsTracker, metadata, null, null, null, 15);
                        Event.TrackEvent fromVideoEvent = VideoEventMapper.fromVideoEvent(new VideoEof(null, buildEventProperties$default, 1, null));
                        ((EventTracker) videoAnalyticsTracker.eventSink).track(fromVideoEvent);
                        // isTracking is cleared only when the end event was actually sent.
                        videoAnalyticsTracker.isTracking = false;
                    } else {
                        ErrorReporter.reportError(videoAnalyticsTracker.errorReporter, new Exception("trackVideoEof failed, video analytics metadata is null"));
                    }
                    playbackStateController.stop();
                    elapsedTimer.stop();
                    return;
                }
            } else {
                ExoPlayer player = videoAnalyticsTracker.getPlayer();
                if (player != null && ((PlayerCore) player).getPlayWhenReady()) {
                    // Reaching state 3 initializes only when playback is wanted, i.e.
                    // playWhenReady is set.
                    videoAnalyticsTracker.initialize();
                }
                // A pending isStarted from a paused seek becomes a play event if playWhenReady is
                // set, and is cleared either way.
                if (videoAnalyticsTracker.isStarted) {
                    ExoPlayer player2 = videoAnalyticsTracker.getPlayer();
                    if (player2 != null && ((PlayerCore) player2).getPlayWhenReady()) {
                        videoAnalyticsTracker.trackVideoPlay();
                    }
                    videoAnalyticsTracker.isStarted = false;
                }
            }
            return;
        }
        CancellableJob progressJob = videoAnalyticsTracker.progressJob;
        if (progressJob != null) {
            progressJob.cancel(null);
        }
        playbackStateController.stop();
        elapsedTimer.stop();
    }
}
