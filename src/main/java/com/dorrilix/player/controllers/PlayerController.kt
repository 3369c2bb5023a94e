/*
 * Drives a Media3 MediaController connected to PlaybackService and exposes its playback, track,
 * subtitle and overlay state to a Compose UI through the session state's flows. setStateCallback
 * starts the connection once, and on any call where the controller is already available it also
 * loads media. Once onControllerReady is called with the connected controller, the surface fades
 * in and the session state listens to that controller. Every playback command goes through
 * controller(), which is null until the connection future completes, so commands issued before
 * then do nothing. loadMedia builds the media item, keeps one analytics context per configured
 * manager in DataZoomRegistry, creates or removes the interactive overlay and moves the track
 * listeners to the current player, while destroy removes those contexts, clears the session state
 * and releases the overlay, track manager and controller.
 */
package com.dorrilix.player.controllers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.media3.exoplayer.ExoPlayer
import com.dorrilix.player.common.PlaybackService
import com.dorrilix.player.interfaces.PlayerControllerInterface
import com.dorrilix.player.views.PlayerViewContainer
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Util
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import io.datazoom.sdk.AdProgress
import io.datazoom.sdk.ContextCreatedEvent
import io.datazoom.sdk.ContextRemovedEvent
import io.datazoom.sdk.DataZoomContext
import io.datazoom.sdk.DataZoomLogger
import io.datazoom.sdk.DataZoomMetric
import io.datazoom.sdk.DataZoomPlayerListener
import io.datazoom.sdk.DataZoomRegistry
import io.datazoom.sdk.DataZoomStore
import io.datazoom.sdk.DestroyedEvent
import io.datazoom.sdk.Holder
import io.datazoom.sdk.TrackerStatus
import io.datazoom.sdk.TrackerStatusEvent
import kotlinx.coroutines.flow.StateFlow
import tv.easelive.easelivesdk.InteractiveOverlayController
import tv.easelive.easelivesdk.OverlayEvent
import unnamed.ControllerReadyListener
import unnamed.DataZoomServices
import unnamed.DataZoomServicesImpl
import unnamed.DefaultTrackUpdateManager
import unnamed.ExoPlayerProvider
import unnamed.InteractiveConfigProvider
import unnamed.InteractiveGraphicsState
import unnamed.LiveUtils
import unnamed.MediaDebug
import unnamed.OverlayEventHandler
import unnamed.PlayerChecks
import unnamed.PlayerListeners
import unnamed.PlayerLogger
import unnamed.PlayerMode
import unnamed.PlayerSessionStateFactory
import unnamed.PlayerState
import unnamed.PlayerSupport
import unnamed.PlayerViewBinding
import unnamed.SourceList
import unnamed.StreamMode
import unnamed.StreamModeLive
import unnamed.StreamModeNone
import unnamed.StreamModeOnDemand
import unnamed.StreamModeSeekable
import unnamed.TrackInfo
import unnamed.TrackUpdateManager
import unnamed.TrackUtils
import unnamed.VideoPlayerListener

class PlayerController(
    private val playerBinding: PlayerViewBinding,
    private val listeners: PlayerListeners,
    private val overlayContainer: FrameLayout,
    private val playerProvider: ExoPlayerProvider,
    interactiveConfigProvider: InteractiveConfigProvider,
    sessionStateFactory: PlayerSessionStateFactory,
    private val trackUpdateManager: TrackUpdateManager,
    private val serviceList: DataZoomServices,
    private val context: Context
) : PlayerControllerInterface {
    /**
     * Assigned only in setStateCallback, on its first call; destroy and controller() check
     * isInitialized before touching it, so they work before any connection was started.
     */
    lateinit var controllerFuture: ListenableFuture<MediaController>
    private val interactiveState = InteractiveGraphicsState(context, playerProvider, interactiveConfigProvider)
    private val stateFlow = interactiveState.state
    private val playbackSpeedState = MutableStateFlow(1f)
    /**
     * Holds the same flow as playbackSpeedState, not a snapshot of its value.
     */
    val playbackSpeed = playbackSpeedState
    /**
     * Null until onControllerReady stores the connected controller; PlaybackSurface keys its
     * visibility on this value.
     */
    val controllerReady = mutableStateOf<Any?>(null)
    private val sessionState = sessionStateFactory.create()
    val durationFlow = sessionState.durationFlow
    val bufferFlow = sessionState.bufferFlow
    private val nowPlayingFlow = sessionState.nowPlayingFlow
    private val positionFlow = sessionState.positionFlow
    private val playingFlow = sessionState.playingFlow
    /**
     * Fallback for isOverlayShowing when the session has no overlay view state, and nothing in
     * this class sets it, so it stays false. The getter picks the current flow on each read, so a
     * caller that kept an earlier result keeps observing that earlier flow.
     */
    private val noOverlay = MutableStateFlow(false)

    /** True while the EaseLive overlay shows over the video. */
    override val isOverlayShowing: StateFlow<Boolean>
        get() = sessionState.overlayState.value ?: noOverlay

    override val aspectRatio: StateFlow<Float> = sessionState.aspectRatio

    override val geekModeInfo = MutableStateFlow<SourceList?>(null)

    override fun subtitleCues(): StateFlow<List<Cue>> = sessionState.cues

    override fun isAdPlaying(): StateFlow<Boolean> = sessionState.adPlaying

    @Composable
    override fun PlaybackSurface(modifier: Modifier) {
        // Starts hidden on every new composition so the surface fades in rather than popping in
        // when the controller connects.
        val isVisible = remember { mutableStateOf(false) }
        // Re-runs whenever controllerReady changes, so the surface hides again if the value is set
        // back to null.
        LaunchedEffect(controllerReady.value) {
            isVisible.value = controllerReady.value != null
        }

        Box {
            AnimatedVisibility(
                visible = isVisible.value,
                enter = fadeIn(tween(durationMillis = 600)),
                exit = fadeOut()
            ) {
                // The container shows the surface of the connected media controller.
                PlayerViewContainer(modifier, playerBinding) { controller() }
            }
        }
    }

    @Composable
    override fun GetEaseLiveOverlay(modifier: Modifier) {
        // The factory creates an empty FrameLayout and both callbacks do nothing; the interactive
        // overlay itself is placed in overlayContainer by loadMedia, not in this view.
        AndroidView(
            factory = { context ->
                FrameLayout(context)
            },
            modifier = modifier,
            onRelease = { },
            update = { }
        )
    }

    override fun addListener(track: TrackInfo) {
        val ps = sessionState
        val listenerFlow = ps.textTracks
        val currentConfig = ps.trackSelection
        val mediaController = controller()
        val groups = currentConfig.textTrackGroups
        val selected = currentConfig.selectedTextTracks
        TrackUtils.select(selected, track)

        if (mediaController != null) {
            // index is -1 when no group matches the track, and that value is passed on to
            // applySelection as is.
            val index = groups.indexOfFirst { TrackUtils.matches(it, track) }
            // 3 is the text track type
            PlayerSupport.applySelection(index, groups, 3, mediaController)
        }

        // Set even when no controller is connected yet, so observers see the chosen text tracks
        // before the selection reaches the player.
        listenerFlow.value = selected
    }

    override fun removeListener(track: TrackInfo) {
        val ps = sessionState
        val listenerFlow = ps.audioTracks
        val currentConfig = ps.trackSelection
        val mediaController = controller()
        val groups = currentConfig.audioTrackGroups
        val selected = currentConfig.selectedAudioTracks
        // Same as addListener, but for audio tracks (type 1).
        TrackUtils.select(selected, track)

        if (mediaController != null) {
            val index = groups.indexOfFirst { TrackUtils.matches(it, track) }
            // 1 is the audio track type
            PlayerSupport.applySelection(index, groups, 1, mediaController)
        }

        listenerFlow.value = selected
    }

    override fun setStateCallback(playerState: PlayerState) {
        // The connection is built only once; later calls reuse the same future and skip straight
        // to loading media.
        if (!::controllerFuture.isInitialized) {
            val context = context
            val sessionToken = SessionToken(context, ComponentName(context, PlaybackService::class.java))

            val sessionCommands = Bundle.EMPTY
            val looper = Util.getCurrentOrMainLooper()

            // Connects on the chosen looper; the future completes once the session accepted it.
            val future = MediaController.Builder(context, sessionToken)
                .setConnectionHints(sessionCommands)
                .setApplicationLooper(looper)
                .buildAsync()
            controllerFuture = future
            // The direct executor runs the listener on whichever thread completes the future, with
            // no extra hop.
            future.addListener(ControllerReadyListener(this, playerState, 0), MoreExecutors.directExecutor())
        }

        // While the future has not completed, controller() is null and this call loads nothing;
        // the player state is still stored on the interactive state below.
        val queueEditor = controller()
        if (queueEditor != null) {
            loadMedia(queueEditor, playerState)
        }

        interactiveState.playerState = playerState
        // A new player state discards any pending overlay from the previous one.
        interactiveState.pendingOverlay = null
    }

    override fun setVolume(volume: Float) {
        val queueEditor = controller()
        queueEditor?.setVolume(volume)
    }

    override fun getMetadata(): StreamMode {
        // Checked first: while playingFlow is true the result is always StreamModeNone, whatever
        // the stream type.
        if (playingFlow.value) return StreamModeNone

        // A live stream playing an ad away from the live edge counts as on demand; for example, a
        // live ad ten seconds behind the edge returns StreamModeOnDemand.
        if (controller()?.let { LiveUtils.isLive(it) } ?: false) {
            if (controller()?.let { PlayerChecks.isPlayingAd(it) } ?: false) {
                if (controller()?.let { !LiveUtils.isAtLiveEdge(it) } ?: true) {
                    return StreamModeOnDemand
                }
            }
        }

        // Any other live case reports whether playback sits at the live edge, so a live stream at
        // the edge gives StreamModeLive(true).
        if (controller()?.let { LiveUtils.isLive(it) } ?: false) {
            return StreamModeLive(controller()?.let { LiveUtils.isAtLiveEdge(it) } ?: false)
        }

        // Non-live content is seekable only outside ads: a seekable on-demand item gives
        // StreamModeSeekable, the same item during an ad gives StreamModeOnDemand, and with no
        // controller the result is StreamModeOnDemand.
        val queueEditor = controller()
        var seekable = false
        if (queueEditor != null) {
            if (LiveUtils.isLive(queueEditor)) {
                seekable = LiveUtils.isAtLiveEdge(queueEditor)
            } else if (!PlayerChecks.isPlayingAd(queueEditor)) {
                seekable = queueEditor.isCurrentMediaItemSeekable
            }
        }
        return if (seekable) StreamModeSeekable else StreamModeOnDemand
    }

    override fun pause() {
        val queueEditor = controller()
        queueEditor?.pause()
    }

    override fun destroy() {
        // Releases the connection first; controller() still returns the completed controller
        // afterwards, which the later steps use.
        if (::controllerFuture.isInitialized) {
            MediaController.releaseFuture(controllerFuture)
        }

        // Tear down the analytics contexts registered for every manager
        for (manager in (serviceList as DataZoomServicesImpl).managers) {
            // Managers without a session or without a created context are skipped; only contexts
            // made by loadMedia are torn down.
            val session = manager.session ?: continue
            val dzContext = session.primary as DataZoomContext? ?: continue
            val contextId = dzContext.contextId()
            DataZoomLogger.info("Removing context created with context ID = $contextId")
            val existing = DataZoomRegistry.contexts.value[contextId]
            if (existing != null) {
                val playerHolder = existing.playerHolder
                // The player listener is detached from the player before the context's teardown; a
                // failure there is only logged and teardown carries on.
                val playerListener = playerHolder.secondary as DataZoomPlayerListener?
                playerHolder.secondary = null
                val error = runCatching {
                    playerListener?.let { (playerHolder.primary as ExoPlayer).removeListener(it) }
                }.exceptionOrNull()
                if (error != null) {
                    DataZoomLogger.error("onClear error: " + error.message)
                }
                // The full reset runs only when the context does not already report itself
                // destroyed, so a context already torn down is not reset a second time.
                if (!existing.isDestroyed("onDestroy")) {
                    try {
                        existing.dispatch(DestroyedEvent)
                    } catch (e: Throwable) {
                    }
                    val store: DataZoomStore = existing.store
                    val heartbeat = store.heartbeat
                    heartbeat.job?.cancel()
                    heartbeat.job = null
                    heartbeat.events.publish(TrackerStatusEvent(TrackerStatus.STOPPED))
                    // Clears the store's metrics, counters, queued items and attributes after the
                    // heartbeat is stopped, so no later heartbeat can publish the old values.
                    store.metrics().state.update { emptyMap() }
                    store.counters().state.update { emptyMap() }
                    store.queue.items.update { emptyList() }
                    store.attributes.values.update { emptyMap() }
                    store.timer.stop()
                    store.job.cancel()
                    store.scope.cancel()
                    existing.store.timer.stop()
                    existing.playTimer.reset()
                    existing.pauseTimer.reset()
                    existing.bufferTimer.reset()
                    existing.customMetadata.values.update { emptyMap() }
                    existing.stopTracking()
                    val jobRegistry = existing.jobRegistry
                    // Iterates over a copy of the job list, then empties the registry, so
                    // cancelling a job cannot change the list being walked.
                    for (job in jobRegistry.jobs.value.toList()) {
                        job.cancel()
                    }
                    jobRegistry.jobs.update { emptyList() }
                    existing.eventCounter.clear()
                    existing.errorCounter.clear()
                    existing.startMarks.clearAll()
                    existing.endMarks.clearAll()
                    val adTracker = existing.adTracker
                    if (adTracker != null) {
                        adTracker.progress.update { AdProgress(0L, false) }
                        adTracker.currentAd = null
                        adTracker.currentPod = null
                        adTracker.currentBreak = null
                    }
                    existing.adTracker = null
                    existing.setMediaInfo(null)
                    existing.setStartTime(0L)
                    existing.setRequestCount(0)
                    existing.setVideoCount(0)
                    // Drops only these two session metrics; the other session metric keys stay in
                    // the store.
                    for (metric in listOf(DataZoomMetric.NUM_REQUESTS_CONTENT, DataZoomMetric.NUMBER_OF_VIDEOS_PLAYED)) {
                        val sessionMetrics = existing.store.sessionMetrics
                        sessionMetrics.values.update {
                            val updated = it.toMutableMap()
                            updated.remove(metric.key)
                            updated
                        }
                    }
                    // Clearing the callbacks and the state processor's handlers leaves no
                    // references back into app code once the context is gone.
                    existing.callbacks?.onUpdate = null
                    existing.callbacks?.onError = null
                    existing.callbacks = null
                    existing.eventLog.entries.update { emptyList() }
                    val stateProcessor = existing.stateProcessor
                    if (stateProcessor != null) {
                        stateProcessor.onPlaying = null
                        stateProcessor.onPaused = null
                        stateProcessor.onBuffering = null
                        stateProcessor.onSeeking = null
                        stateProcessor.onEnded = null
                        stateProcessor.onError = null
                        stateProcessor.onIdle = null
                        DataZoomLogger.debug("StateTransitionProcessor disposed, all callbacks cleared.")
                    }
                    existing.stateProcessor = null
                    existing.state.update { it.copy(startTime = 0L) }
                    DataZoomLogger.info("Context destroyed with adapter ID = " + existing.contextId() + " and player id = " + existing.playerType())
                }
            }
            // The context is announced as removed and dropped from the registry even when the
            // registry no longer held it.
            DataZoomRegistry.events.publish(ContextRemovedEvent(contextId))
            DataZoomRegistry.contexts.update { it - contextId }
            // A null primary makes the next loadMedia create a fresh context for this manager.
            session.primary = null
        }

        val controller = controller()
        // Detaches the listener that onControllerReady added, so the session state stops receiving
        // controller events.
        controller?.removeListener(sessionState)

        // After the reset the track lists, mode and player are cleared, so observers see no tracks
        // and no player.
        sessionState.reset()
        sessionState.audioTracks.value = emptyList()
        sessionState.textTracks.value = emptyList()

        sessionState.mode = PlayerMode.NONE
        sessionState.player = null

        sessionState.overlay?.release()
        sessionState.overlay = null

        sessionState.overlayState.value = null
        sessionState.overlayLinks.value = null

        (trackUpdateManager as DefaultTrackUpdateManager).release()
        // Removes every listener registered through setErrorListener.
        listeners.all.clear()

        // The controller is released last, after all state that refers to it has been cleared.
        val queueEditor = controller()
        queueEditor?.release()
    }

    override fun stop() {
        val queueEditor = controller()
        queueEditor?.stop()
        // After stopping, the track manager is reset and disabled, and publishTracks runs last,
        // after both.
        val tracks = trackUpdateManager as DefaultTrackUpdateManager
        tracks.resetTracks()
        tracks.isEnabled = false
        tracks.publishTracks()
    }

    override fun prepare() {
        // Only refreshes the overlay, if one exists; the controller itself is prepared in
        // loadMedia.
        sessionState.overlay?.refresh()
    }

    override fun toggleMute() {
        val muteStateManager = interactiveState
        // Marks interactive graphics as available and tells the current listener; clearSurface
        // does the opposite with false.
        muteStateManager.listener?.onInteractiveGraphicsAvailable(true)
        muteStateManager.available.value = true
    }

    override fun clearSurface() {
        val muteStateManager = interactiveState
        muteStateManager.listener?.onInteractiveGraphicsAvailable(false)
        muteStateManager.available.value = false
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // Returns false, leaving the key to other handlers, when there is no overlay host, no
        // messenger or the key is not one of the mapped codes.
        val host = sessionState.overlay?.host ?: return false
        // Several hardware codes collapse to one name, so for example DPAD_CENTER and BUTTON_A
        // both become "Enter".
        val keyName = when (event.keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B -> "Back"
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_NUMPAD_ENTER,
            KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_DPAD_CENTER -> "Enter"
            KeyEvent.KEYCODE_DPAD_UP -> "ArrowUp"
            KeyEvent.KEYCODE_DPAD_DOWN -> "ArrowDown"
            KeyEvent.KEYCODE_DPAD_LEFT -> "ArrowLeft"
            KeyEvent.KEYCODE_DPAD_RIGHT -> "ArrowRight"
            else -> null
        }
        val messenger = host.messenger
        if (messenger == null || keyName == null) return false

        // While the overlay web view is shown, only "Back" goes to the overlay app as a message
        val webView = host.webView
        // A non-Back key is consumed only when the web view's view has focus and accepts the
        // event; otherwise false is returned and nothing is sent.
        if (webView != null && keyName != "Back") {
            val view = webView.view
            return view != null && view.hasFocus() && view.dispatchKeyEvent(event)
        }
        // Any action other than ACTION_UP is reported as "keydown".
        val type = if (event.action == KeyEvent.ACTION_UP) "keyup" else "keydown"
        // For example, DPAD_UP pressed with no web view sends {"key": "ArrowUp", "type":
        // "keydown"} and returns true.
        messenger.send(OverlayEvent.APP_KEY_EVENT.toString(), "{\"key\": \"$keyName\", \"type\": \"$type\"}")
        return true
    }

    /**
     * The three state getters return the session flows exactly as assigned here, so
     * getLoadingState gives positionFlow and getBufferState gives nowPlayingFlow.
     */
    override fun getPlaybackState() = playingFlow

    override fun getLoadingState() = positionFlow

    override fun getBufferState() = nowPlayingFlow

    override fun isPlaying(): Boolean {
        val queueEditor = controller()
        return queueEditor != null && queueEditor.isPlaying()
    }

    override fun setStartPosition(ps: Long) {
        val queueEditor = controller()
        if (queueEditor != null) {
            // Seeks back by ps from the current position: at 50000 with ps 10000 it seeks to
            // 40000, and with ps 70000 the value -20000 is clamped to 0.
            val newStartPosition = queueEditor.getCurrentPosition() - ps
            queueEditor.seekTo(clampPosition(newStartPosition, queueEditor))
        }
    }

    override fun setMediaUrl(json: String) {
        val overlay = sessionState.overlay
        if (overlay != null) {
            // Broadcasts the JSON to the overlay through a local broadcast on the overlay's
            // context; with no overlay nothing is sent.
            val intent = Intent("easelive.app.message")
            intent.putExtra("jsonString", json)
            LocalBroadcastManager.getInstance(overlay.context).sendBroadcast(intent)
        }
    }

    override fun setPlaybackSpeed(speed: Float) {
        val queueEditor = controller()
        if (queueEditor != null) {
            // The speed flow changes only when a controller exists, so it only holds speeds that
            // were sent to the player.
            playbackSpeedState.value = speed
            queueEditor.setPlaybackSpeed(speed)
        }
    }

    override fun seekTo(pos: Long) {
        val queueEditor = controller()
        if (queueEditor != null) {
            val clampedPos = clampPosition(pos, queueEditor)
            queueEditor.seekTo(clampedPos)
        }
    }

    override fun setPositionUpdateInterval(duration: Long) {
        val queueEditor = controller()
        if (queueEditor != null) {
            // Seeks forward by duration: at 50000 with duration 15000 and a 60000 media duration,
            // the target 65000 is clamped to 60000.
            val targetPosition = queueEditor.getCurrentPosition() + duration
            queueEditor.seekTo(clampPosition(targetPosition, queueEditor))
        }
    }

    override fun resetPlayback() {
        val queueEditor = controller()
        if (queueEditor != null) {
            // Seeks to the current window's default position, converted from microseconds to
            // milliseconds; without a window the position is kept.
            val window = LiveUtils.currentWindow(queueEditor)
            if (window != null) {
                queueEditor.seekTo(Util.usToMs(window.defaultPositionUs))
            }
        }
        // Playback resumes even when no seek was possible.
        controller()?.play()
    }

    override fun setErrorListener(listener: VideoPlayerListener) {
        // Listeners accumulate in listeners.all, but the interactive state keeps only the most
        // recent one.
        listeners.all.add(listener)

        interactiveState.listener = listener
    }

    override fun play() {
        // Only live streams can jump: with duration 120000 and position 80000 the gap of 40000 is
        // over 30000, so playback moves to the window's default position before playing.
        if (getMetadata().isLive()) {
            val queueEditor = controller()
            // Jump back to the live edge when resuming far behind it
            if (queueEditor != null && getMetadata().isLive() &&
                queueEditor.getDuration() - queueEditor.getCurrentPosition() > 30000L
            ) {
                val window = LiveUtils.currentWindow(queueEditor)
                if (window != null) {
                    queueEditor.seekTo(Util.usToMs(window.defaultPositionUs))
                }
            }
        }
        controller()?.play()
    }

    override fun resetSurface() {
        // seekTo clamps 0 to the media's range and does nothing without a controller, so play may
        // also be skipped.
        seekTo(0L)
        val queueEditor = controller()
        queueEditor?.play()
    }

    /**
     * Returns the interactive graphics state flow built from the config provider.
     */
    override fun getTrackInfo() = stateFlow

    /**
     * The media controller has connected: the surface shows it and the session state follows it.
     */
    fun onControllerReady(mediaController: MediaController) {
        // Setting this value starts the surface fade-in in PlaybackSurface.
        controllerReady.value = mediaController
        sessionState.player = mediaController
        sessionState.mode = PlayerMode.STREAM
        // destroy removes this same listener, so every call here pairs with one removal there.
        mediaController.addListener(sessionState)
    }

    fun controller(): MediaController? {
        // A future that is still pending gives null, and one that failed or was cancelled also
        // gives null through runCatching instead of throwing.
        return if (::controllerFuture.isInitialized && controllerFuture.isDone) {
            runCatching { controllerFuture.get() }.getOrNull()
        } else {
            null
        }
    }

    private fun clampPosition(value: Long, queueEditor: MediaController): Long {
        val duration = queueEditor.getDuration()
        // An unknown duration is negative, so the range collapses to 0..0; with a 60000 duration,
        // -5000 becomes 0 and 70000 becomes 60000.
        return value.coerceIn(0L, if (duration < 0L) 0L else duration)
    }

    /**
     * Builds the media item for [playerState] and loads it into the current controller, then
     * updates the analytics contexts, the interactive overlay and the track listeners.
     */
    fun loadMedia(mediaController: MediaController, playerState: PlayerState) {
        val streamUrl = playerState.url
        val drm = playerState.drmData
        val info = playerState.media
        val title = info.title
        // The ads URL is optional; an ads configuration is attached only when it is present.
        val adTagUri = playerState.adsUrl?.toUri()
        val subtitle = info.subtitle
        val imageUrl = info.artwork
        val startPosition = playerState.resumePosition

        val metadataBuilder = MediaMetadata.Builder()
        metadataBuilder.setArtworkUri(imageUrl.toUri())
        if (title != null) {
            metadataBuilder.setTitle(title)
        }
        if (subtitle != null) {
            metadataBuilder.setSubtitle(subtitle)
        }

        val itemBuilder = MediaItem.Builder()
        // A null stream URL leaves the item without a URI.
        val mediaUri = if (streamUrl == null) null else Uri.parse(streamUrl)
        itemBuilder.setUri(mediaUri)
        itemBuilder.setMediaMetadata(metadataBuilder.build())
        if (adTagUri != null) {
            itemBuilder.setAdsConfiguration(MediaItem.AdsConfiguration.Builder(adTagUri).build())
        }

        // DRM is configured only when it is enabled and has a uuid. Otherwise no DRM settings are
        // attached.
        if (drm != null && drm.isValid) {
            val uuid = drm.uuid
            if (uuid != null) {
                val builder = MediaItem.DrmConfiguration.Builder(uuid)
                // Multi-session allows the player to open more than one DRM session for this item.
                builder.setMultiSession(true)
                itemBuilder.setDrmConfiguration(builder.build())
            }
        }
        val mediaItem = itemBuilder.build()

        // With a resume position the item starts there in milliseconds; otherwise it starts at the
        // item's default position.
        if (startPosition != null) {
            controller()?.setMediaItem(mediaItem, startPosition)
        } else {
            controller()?.setMediaItem(mediaItem)
        }
        // Play-when-ready is set before prepare, so playback starts as soon as the item is ready;
        // playerState.autoplay is only reported to analytics below.
        controller()?.setPlayWhenReady(true)
        controller()?.prepare()

        val assetId = playerState.id
        val autoplay = playerState.autoplay
        // Locale.ROOT keeps the lowercasing the same on every device locale; with no content type
        // the value is an empty string.
        val contentType = info.contentType?.name?.lowercase(Locale.ROOT) ?: ""
        val drmEnabled = drm != null && drm.isValid
        val drmSystem = drm?.keySystem

        MediaDebug.logLoad(assetId, title, streamUrl)

        val currentVpp = playerProvider.player()

        // Each manager keeps one analytics context in session.primary, with its base metadata map
        // in session.secondary.
        for (player in (serviceList as DataZoomServicesImpl).managers) {
            val je = player.session
            if (je != null) {
                val dataMap = je.secondary as Map<String, Any?>
                // A context is created only when the manager has none, so later loads reuse it and
                // only update its metadata.
                if (je.primary as DataZoomContext? == null) {
                    var newPvm = DataZoomContext(Holder(currentVpp), DataZoomStore())
                    val contexts = DataZoomRegistry.contexts
                    val currentlyActivePVMs = contexts.value
                    // On an id clash the error is logged and the registered context is reused
                    // instead of the new one.
                    if (currentlyActivePVMs.containsKey(newPvm.contextId())) {
                        DataZoomLogger.error("You are trying to create a context with same id as of existing context.")
                        newPvm = currentlyActivePVMs[newPvm.contextId()]!!
                    } else {
                        val parentAdaptersInMemory = currentlyActivePVMs.entries
                            .takeIf { it.isNotEmpty() }
                            ?.joinToString(transform = { it.key })
                        val adapters = if (parentAdaptersInMemory != null) {
                            "with adapters already in memory $parentAdaptersInMemory"
                        } else {
                            " No other adapters in memory"
                        }
                        DataZoomLogger.info(
                            "New context created with context ID = " + newPvm.contextId() +
                                " Player type = " + newPvm.playerType() + " " + adapters
                        )

                        DataZoomRegistry.events.publish(ContextCreatedEvent(newPvm.contextId()))
                        // The id is taken off the destroyed set before being registered, so a
                        // reused id counts as live again.
                        DataZoomRegistry.destroyedContexts.update { it - newPvm.contextId() }
                        contexts.update { it + (newPvm.contextId() to newPvm) }
                    }
                    // The new context first gets the manager's base map; the per-load values
                    // follow below.
                    newPvm.updateMetadata(dataMap)
                    je.primary = newPvm
                }

                // Entries put after putAll override base entries with the same key, and DRM_SYSTEM
                // is added only when a key system is known.
                val updatedMap = buildMap<String, Any?> {
                    putAll(dataMap)
                    put("TITLE", title)
                    put("CUSTOM_ASSET_ID", assetId)
                    put("CUSTOM_CONTENT_TYPE", contentType)
                    put("CUSTOM_URL", streamUrl)
                    put("DRM_ENABLED", drmEnabled)
                    put("AUTOPLAY", autoplay)
                    if (drmSystem != null) {
                        put("DRM_SYSTEM", drmSystem)
                    }
                }
                (je.primary as DataZoomContext?)?.updateMetadata(updatedMap)
            } else {
                PlayerLogger.warn("Data zoom manager not configured")
            }
        }

        val overlayConfig = playerState.easeLiveModel
        val state = sessionState
        val paidContentFlow = state.overlayLinks
        val paidContentOverlayListenerHelper = state.overlayState
        val paidContentHotspotIndexFlow = state.listeners

        if (overlayConfig != null) {
            // Any earlier overlay is released before a new one is built, so only one overlay
            // controller exists at a time.
            state.overlay?.release()

            val dim = state.player
            if (dim != null) {
                val container = overlayContainer
                // The overlay needs a connected player; without one no overlay is built and
                // availability is reported as false.
                container.visibility = View.VISIBLE

                val newController = InteractiveOverlayController(
                    context,
                    container,
                    dim,
                    paidContentHotspotIndexFlow,
                    state.trackUpdateManager,
                    state.nowPlayingFlow,
                    overlayConfig
                )
                state.overlay = newController

                // Publishes the new overlay's view state and content state so isOverlayShowing and
                // the overlay links follow this overlay.
                paidContentOverlayListenerHelper.value = newController.viewState
                paidContentFlow.value = state.overlay?.contentState

                state.overlay?.let { freeRiderOverlay ->
                    freeRiderOverlay.bridge.eventHandler = OverlayEventHandler(state, 12)
                }

                // Availability is signalled only after the event handler is attached to the
                // overlay bridge.
                paidContentHotspotIndexFlow.onInteractiveGraphicsAvailable(true)
            } else {
                paidContentHotspotIndexFlow.onInteractiveGraphicsAvailable(false)
            }
        } else {
            // Without an overlay config the session's own container is hidden and every overlay
            // flow is cleared.
            state.overlayContainer.visibility = View.GONE

            paidContentHotspotIndexFlow.onInteractiveGraphicsAvailable(false)

            state.overlay?.release()
            state.overlay = null

            paidContentOverlayListenerHelper.value = null
            paidContentFlow.value = null
        }

        val exoflow = playerProvider.player()

        val tum = trackUpdateManager as DefaultTrackUpdateManager

        val analyticsListener = tum.analyticsListener
        val playerListener = tum.playerListener

        // Move the track listeners from the previous player to the current one
        tum.player()?.removeListener(playerListener)
        // Listeners come off the player the manager reported before attach and go onto the one it
        // reports after, so a reload does not leave them on both players.
        tum.player()?.removeAnalyticsListener(analyticsListener)

        // Attaches the player that playerProvider reports now, which may differ from the player
        // used for the analytics contexts above.
        tum.attach(exoflow)

        tum.player()?.addListener(playerListener)
        tum.player()?.addAnalyticsListener(analyticsListener)
    }
}
