/*
 * Adapts an ExoPlayer to the analytics layer: it keeps the adapter's view state, reads player
 * values through guarded queries, and turns player and ad activity into events with attached
 * metrics. Construction collects four track and rendition flows and applies any cached media
 * config. It then builds the session tracker, starts three background jobs, and registers every
 * playback state with its allowed successors on the shared state machine. Each outgoing event goes
 * through sendEvent, which refreshes player data, durations and time-since metrics before copying
 * the stored fields onto the event and dispatching it. Most writers check the destroyed flag first
 * and do nothing once it is set.
 */
package unnamed

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The constructor parameter playerHolder is not a property here. It is stored further down, after
 * the first init block, so the field is only assigned once that block has run.
 */
class PlayerViewModel2(
    playerHolder: PlayerHolder,
    val adapterContext: AdapterContext
) {

    /**
     * Holds the adapter's view state. Every setter below replaces it with a modified copy through
     * update, which retries on contention so concurrent setters do not overwrite each other's
     * fields.
     */
    val state = MutableStateFlow(PlayerState(false, 0L, 0, 0, null, 0L))

    val pendingJobs = JobList(21)
    /**
     * Receives one collector job per entry in sources from the first init block. Because the
     * collectors start only while this list is empty, they are never launched twice.
     */
    val jobs = JobList(21)
    /**
     * SYNCHRONIZED lazies build their value once on first access, even when several threads ask at
     * the same time. sendEvent reads this one as PlayerData.
     */
    val dataLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ComponentFactory(13))
    /**
     * Read as a ConfigRepository both for the cached media response and by the session tracker.
     */
    val mediaLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ComponentFactory(14))
    /**
     * Together with adState, a non-null current value marks an active ad break, as tested in
     * isAdBreakActive.
     */
    val adBreakState = AdState()
    val adState = AdState()
    val contentState = AdState()
    /**
     * Used by sendEvent to decide between video and audio when an event carries no media kind.
     */
    val networkInfo = NetworkInfo3()
    val prefManagerLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, NamedFactory(NamedKey("GLOBAL_PREF_MANAGER"), 2))
    val eventQueue = EventQueue()
    /**
     * These two trackers and the two resolvers below each expose a flow that sources collects.
     * updateTracks and resetSession replace their items.
     */
    val mediaTracks = PlaybackDurationTracker(8)
    val adTracks = PlaybackDurationTracker(8)
    val adBreaks = ServiceResolver(18)
    val mediaRenditions = ServiceResolver(18)
    /**
     * Four collectors, one per tracker or resolver flow, each paired with a SourceObserver indexed
     * 0 to 3 that points back at this adapter. They only run once the first init block launches
     * them.
     */
    val sources: List<SourceCollector> = listOf(
        SourceCollector(ddc.e(mediaTracks.flow as MutableStateFlow<*>), SourceObserver(0, null, this)),
        SourceCollector(ddc.e(adTracks.flow as MutableStateFlow<*>), SourceObserver(1, null, this)),
        SourceCollector(ddc.e(adBreaks.flow as MutableStateFlow<*>), SourceObserver(2, null, this)),
        SourceCollector(ddc.e(mediaRenditions.flow as MutableStateFlow<*>), SourceObserver(3, null, this))
    )

    @Volatile
    var playbackListeners: PlaybackListeners = PlaybackListeners(
        AdapterGetter(this, 0),
        AdapterGetter(this, 1),
        AdapterGetter(this, 2),
        AdapterGetter(this, 3)
    )

    /**
     * Has no initializer. It is assigned exactly once in the first init block, and that assignment
     * comes before the transition handler that depends on it is built.
     */
    @Volatile
    var sessionTracker: StateMapping2

    /**
     * This job and the two below are launched at the end of construction's job setup. cancelJobs
     * cancels them and nulls them. They are volatile so a cancel from another thread sees the
     * latest job.
     */
    @Volatile
    var heartbeatJob: Job? = null

    @Volatile
    var bufferJob: Job? = null

    @Volatile
    var timerJob: Job? = null

    /**
     * Built in the first init block from sessionTracker. Each TransitionCallback registered on the
     * state machine holds this handler.
     */
    @Volatile
    var transitionHandler: TransitionHandler? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Every field declared
     * above is therefore ready here, but playerIdLazy and the playerHolder property are not
     * assigned yet.
     */
    init {
        // Collectors start only when no collector jobs exist yet, so the four flows are never
        // collected twice.
        if ((jobs.items.value as List<*>).size <= 0) {
            val scope = adapterContext.scope.value
            for (collector in sources) {
                // Launches one job on the adapter scope for each of the four collectors and
                // records it in jobs.
                jobs.add(p2f.y(scope, null, null, CollectTask(collector, null, 14), 3))
            }
        }
        // If a media response is already cached, its track lists are applied immediately rather
        // than waiting for a new load. This also launches the config sync job when none is active.
        val response = ConfigRepository.cached(mediaLazy.value as ConfigRepository)
        if (response != null) {
            onMediaLoaded(response)
        }
        // At this point the three job fields still hold their initial null, so the call leaves
        // them null before the new jobs are created below.
        cancelJobs()
        // The tracker receives the ad, content and network state together with the stores. It also
        // receives references back to startNewContentSession, onAdCompleted, onAdBreakEnded,
        // onPlaybackEvent, onAdSkip and getTimeSince, so it can call into this adapter.
        sessionTracker = StateMapping2(
            adBreakState,
            adState,
            contentState,
            networkInfo,
            prefManagerLazy.value as NetworkInfo3,
            mediaLazy.value as ConfigRepository,
            adapterContext.fluxStore(),
            adapterContext.globalFluxStore.value as FluxStore,
            adapterContext.playerData(),
            AdapterFunctionRef(
                1, this, PlayerViewModel2::class.java, "startNewContentSession",
                "startNewContentSession(Ljava/lang/String;)V", 0, 8
            ),
            DefaultCallback(1),
            AdapterCallbackRef(0, this, PlayerViewModel2::class.java, "onAdCompleted", "onAdCompleted\$base()V", 0, 5),
            AdapterCallbackRef(0, this, PlayerViewModel2::class.java, "onAdBreakEnded", "onAdBreakEnded\$base()V", 0, 6),
            AdapterFunctionRef(
                1, this, PlayerViewModel2::class.java, "onPlaybackEvent",
                "onPlaybackEvent(Lio/datazoom/sdk/utils/DzPlaybackEvent;)V", 0, 9
            ),
            AdapterCallbackRef(0, this, PlayerViewModel2::class.java, "onAdSkip", "onAdSkip()V", 0, 7),
            AdapterFunctionRef(
                1, this, PlayerViewModel2::class.java, "getTimeSince",
                "getTimeSince(Lio/datazoom/sdk/model/Event\$Type;)J", 0, 10
            )
        )
        // The three jobs are launched on the adapter scope with distinct AdapterTask indexes and
        // stored in the volatile fields that cancelJobs clears.
        timerJob = p2f.y(adapterContext.scope.value, null, null, AdapterTask(1, null, this), 3)
        heartbeatJob = p2f.y(adapterContext.scope.value, null, null, AdapterTask(2, null, this), 3)
        bufferJob = p2f.y(adapterContext.scope.value, null, null, AdapterTask(0, null, this), 3)
        val tracker = sessionTracker
        // The handler is wired to the tracker and to a change action on this adapter before the
        // states are registered, because each state's callbacks capture the handler.
        val onChange = AdapterAction(this, 22)
        val handler = TransitionHandler()
        handler.tracker = tracker
        handler.onChange = onChange
        transitionHandler = handler
        val current = transitionHandler
        // The handler was assigned just above, so this branch runs whenever construction reaches
        // it.
        if (current != null) {
            // Register every playback state together with the states it may move to next
            val machine = adapterContext.stateMachine as StateMachine
            // Idle may only move to Ready or Error and has no callback. A transition out of it to
            // any other state is not among its listed successors.
            machine.addState(StateDefinition(IdleState, setOf<ContentState>(ReadyState, ErrorState)))
            // States that pass one TransitionCallback name it onEnter. Buffering, Playing and
            // AdLoading pass two callbacks positionally instead.
            machine.addState(
                StateDefinition(
                    ReadyState,
                    setOf<PlaybackState>(BufferingState, EndedState, ErrorState, AdBreakStartedState),
                    onEnter = TransitionCallback(current, 1)
                )
            )
            machine.addState(
                StateDefinition(
                    BufferingState,
                    setOf<PlaybackState>(
                        PlayingState, PausedState, SeekingState, EndedState, ErrorState, ReadyState,
                        AdBreakStartedState
                    ),
                    TransitionCallback(current, 2),
                    TransitionCallback(current, 3)
                )
            )
            machine.addState(
                StateDefinition(
                    PlayingState,
                    setOf<PlaybackState>(
                        BufferingState, PausedState, SeekingState, StalledState, EndedState, ErrorState,
                        ReadyState, AdPlayingState, AdBreakStartedState
                    ),
                    TransitionCallback(current, 4),
                    TransitionCallback(current, 5)
                )
            )
            machine.addState(
                StateDefinition(
                    PausedState,
                    setOf<PlaybackState>(
                        BufferingState, PlayingState, SeekingState, StalledState, EndedState, ErrorState,
                        ReadyState, AdBreakStartedState
                    ),
                    onEnter = TransitionCallback(current, 6)
                )
            )
            machine.addState(
                StateDefinition(
                    SeekingState,
                    setOf<PlaybackState>(
                        BufferingState, PlayingState, PausedState, StalledState, EndedState, ErrorState,
                        ReadyState, AdBreakStartedState
                    ),
                    onEnter = TransitionCallback(current, 7)
                )
            )
            // A stall can only be left through Ready, Seeking or the start of an ad break. Playing
            // and Paused are not in its successor set.
            machine.addState(
                StateDefinition(
                    StalledState,
                    setOf<PlaybackState>(ReadyState, AdBreakStartedState, SeekingState),
                    onEnter = TransitionCallback(current, 8)
                )
            )
            // Ended and Error are terminal except for a return to Ready, which is how a new
            // content session begins again.
            machine.addState(
                StateDefinition(EndedState, setOf(ReadyState), onEnter = TransitionCallback(current, 9))
            )
            machine.addState(
                StateDefinition(ErrorState, setOf(ReadyState), onEnter = TransitionCallback(current, 10))
            )
            // Ad states form their own group. Most can reach only other ad states or Ended, so
            // content states are entered again mainly through AdBreakEnded. AdSeeking, which may
            // go to Playing directly, is the one exception.
            machine.addState(
                StateDefinition(
                    AdLoadingState,
                    setOf<PlaybackState>(
                        AdPlayingState, AdPausedState, AdSeekingState, AdSkippedState, AdErrorState, EndedState
                    ),
                    TransitionCallback(current, 0),
                    TransitionCallback(current, 11)
                )
            )
            machine.addState(
                StateDefinition(
                    AdPlayingState,
                    setOf<PlaybackState>(
                        AdLoadingState, AdPausedState, AdSeekingState, AdCompletedState, AdSkippedState,
                        AdErrorState, EndedState
                    ),
                    onEnter = TransitionCallback(current, 12)
                )
            )
            machine.addState(
                StateDefinition(
                    AdSeekingState,
                    setOf<PlaybackState>(
                        AdLoadingState, AdPausedState, AdCompletedState, AdErrorState, AdPlayingState,
                        PlayingState, AdSkippedState
                    ),
                    onEnter = TransitionCallback(current, 13)
                )
            )
            machine.addState(
                StateDefinition(
                    AdPausedState,
                    setOf<PlaybackState>(
                        AdLoadingState, AdPlayingState, AdSeekingState, AdSkippedState, AdErrorState, EndedState
                    ),
                    onEnter = TransitionCallback(current, 14)
                )
            )
            machine.addState(
                StateDefinition(
                    AdBufferingState,
                    setOf<PlaybackState>(
                        AdLoadingState, AdPlayingState, AdPausedState, AdCompletedState, AdSkippedState,
                        AdErrorState, EndedState
                    ),
                    onEnter = TransitionCallback(current, 15)
                )
            )
            machine.addState(
                StateDefinition(
                    AdCompletedState,
                    setOf<PlaybackState>(AdLoadingState, AdPlayingState, AdBreakEndedState, EndedState),
                    onEnter = TransitionCallback(current, 16)
                )
            )
            machine.addState(
                StateDefinition(
                    AdSkippedState,
                    setOf<PlaybackState>(AdLoadingState, AdPlayingState, AdBreakEndedState, EndedState),
                    onEnter = TransitionCallback(current, 17)
                )
            )
            // AdError is the only ad state registered without any callback.
            machine.addState(
                StateDefinition(
                    AdErrorState,
                    setOf<PlaybackState>(AdLoadingState, AdPlayingState, AdBreakEndedState, EndedState)
                )
            )
            machine.addState(
                StateDefinition(
                    AdBreakStartedState,
                    setOf<PlaybackState>(AdLoadingState, AdPlayingState, AdErrorState, AdBreakEndedState, EndedState),
                    onEnter = TransitionCallback(current, 18)
                )
            )
            // Closes an ad break by handing control back to one of the six content states listed.
            machine.addState(
                StateDefinition(
                    AdBreakEndedState,
                    setOf<ContentState>(
                        BufferingState, PlayingState, PausedState, SeekingState, StalledState, EndedState
                    ),
                    onEnter = TransitionCallback(current, 19)
                )
            )
        }
    }

    /**
     * Uses the default lazy mode, which is synchronized, and is filled on first read by
     * getCachedPlayerId. That read can come from warnIfDestroyed once the adapter is destroyed.
     */
    val playerIdLazy: Lazy<Any?> = lazy(AdapterGetter(this, 4))

    val playerHolder: PlayerHolder = playerHolder

    /**
     * Runs after playerHolder is stored. The same listener is kept on the holder and added to the
     * ExoPlayer, and only then is PlayerReady sent through the fully built adapter.
     */
    init {
        val listener = PlayerListener(PlayerEventBridge(this))
        playerHolder.listener = listener
        (playerHolder.player as ExoPlayer).addListener(listener)
        sendEvent(Events.create(EventType.PlayerReady))
    }

    /**
     * Each getter below runs a PlayerQuery through the same guarded call. On an exception it logs
     * the error and returns a fallback: 0 for durations, volume and position, 1f for speed, false
     * for flags. The Number cast accepts any numeric result before converting it.
     */
    val playHeadDuration: Long
        get() = ((try { yag.B(gn6.a.d, PlayerQuery(12, null, this)) } catch (e: Exception) { ErrorLog.report("playHeadDuration error: ", e.message, SdkLogger); 0L }) as Number).toLong()

    val contentDurationMs: Long
        get() = ((try { yag.B(gn6.a.d, PlayerQuery(13, null, this)) } catch (e: Exception) { ErrorLog.report("contentDurationMs error: ", e.message, SdkLogger); 0L }) as Number).toLong()

    val playbackSpeed: Float
        get() = ((try { yag.B(gn6.a.d, PlayerQuery(10, null, this)) } catch (e: Exception) { ErrorLog.report("speed error: ", e.message, SdkLogger); 1f }) as Number).toFloat()

    val playWhenReady: Boolean
        get() = (try { yag.B(gn6.a.d, PlayerQuery(9, null, this)) } catch (e: Exception) { ErrorLog.report("playWhenReady error: ", e.message, SdkLogger); false }) as Boolean

    val volume: Int
        get() = ((try { yag.B(gn6.a.d, PlayerQuery(16, null, this)) } catch (e: Exception) { ErrorLog.report("volume error: ", e.message, SdkLogger); 0 }) as Number).toInt()

    val isMuted: Boolean
        get() = (try { yag.B(gn6.a.d, PlayerQuery(4, null, this)) } catch (e: Exception) { ErrorLog.report("isMuted error: ", e.message, SdkLogger); false }) as Boolean

    val isPlaying: Boolean
        get() = (try { yag.B(gn6.a.d, PlayerQuery(11, null, this)) } catch (e: Exception) { ErrorLog.report("isPlaying error: ", e.message, SdkLogger); false }) as Boolean

    fun setPlayerWidth(width: Int) {
        state.update { it.copy(playerWidth = width) }
    }

    fun setPlayHead(value: Long) {
        state.update { it.copy(playHead = value) }
    }

    fun setPlayerHeight(height: Int) {
        state.update { it.copy(playerHeight = height) }
    }

    fun setLive(isLive: Boolean?) {
        state.update { it.copy(isLive = isLive) }
    }

    /**
     * Returns true when the adapter is destroyed, after logging the operation name with the cached
     * player id. Callers use the true result to return early and skip their work.
     */
    fun warnIfDestroyed(operation: String): Boolean {
        if (!state.value.isDestroyed) return false
        SdkLogger.warn("DzAdapter(${getCachedPlayerId()}) is already destroyed; ignoring $operation. Call release/onDestroy only once per adapter instance.")
        return true
    }

    /**
     * Moves the state machine to the given state with params. Any Throwable is logged rather than
     * rethrown, so an illegal transition never reaches the caller.
     */
    fun applyState(state: PlaybackState, params: HashMap<String, Any?>) {
        try {
            StateTimers.moveTo(adapterContext.stateMachine as StateMachine, state, params)
        } catch (e: Throwable) {
            val message = e.message
            SdkLogger.error(message ?: ErrorText.withCause("Unable to set state", e.message))
        }
    }

    /**
     * True while either a break or a single ad is current, even if the other is null.
     */
    fun isAdBreakActive(): Boolean =
        adBreakState.current.value != null || adState.current.value != null

    /**
     * Each field is read once into a local before cancelling, then set to null. The volatile field
     * is therefore read only once per job, and a later call finds nothing left to cancel.
     */
    fun cancelJobs() {
        val timer = timerJob
        timer?.cancel(null)
        timerJob = null
        val heartbeat = heartbeatJob
        heartbeat?.cancel(null)
        heartbeatJob = null
        val buffer = bufferJob
        buffer?.cancel(null)
        bufferJob = null
    }

    fun getCachedPlayerId(): String = playerIdLazy.value as String

    /**
     * Queries the player directly each time, falling back to "Unknown". getCachedPlayerId instead
     * reuses the lazily stored id.
     */
    fun fetchPlayerId(): String {
        return (try { yag.B(gn6.a.d, PlayerQuery(8, null, this)) } catch (e: Exception) { ErrorLog.report("playerId error: ", e.message, SdkLogger); "Unknown" }) as String
    }

    /**
     * Runs in two guarded phases. A failure while stamping the SDK version or choosing the media
     * kind drops the event entirely. A failure in the second phase also prevents dispatch, because
     * dispatchEvent is its last step.
     */
    fun sendEvent(event: EventModel) {
        if (warnIfDestroyed("sendEvent")) return
        val mediaKind: MediaKind? = try {
            val data = dataLazy.value as PlayerData
            val sdkVersion = (try { yag.B(gn6.a.d, PlayerQuery(7, null, this)) } catch (e: Exception) { ErrorLog.report("sdkVersion error: ", e.message, SdkLogger); "Unknown" }) as String
            data.set(DataEntries.of(PlayerField.DZ_SDK_VERSION, sdkVersion))
            // The event's own media kind wins. Otherwise the network info is tested for video
            // first, then audio, and if neither matches MEDIA_TYPE is left unchanged.
            event.mediaKind
                ?: if (MediaKindChecks.isVideo(networkInfo)) VideoKind.instance
                else if (MediaKindChecks.isAudio(networkInfo)) AudioKind.instance
                else null
        } catch (e: Throwable) {
            SdkLogger.error(e.message ?: ErrorText.withCause("Unable to calculate stamps", e.message))
            return
        }
        val context = adapterContext
        try {
            if (mediaKind != null) {
                context.playerData().set(DataEntries.of(PlayerField.MEDIA_TYPE, mediaKind.label))
            }
            // Order matters here. Player data, durations and time-since metrics are refreshed
            // first, so that populateEventFields copies the values just written.
            updatePlayerData()
            updateDurations()
            updateTimeSinceMetrics()
            populateEventFields(event)
            context.dispatchEvent(event)
        } catch (e: Throwable) {
            SdkLogger.error(e.message ?: ErrorText.withCause("Unable to calculate stamps", e.message))
        }
    }

    fun updateDurations() {
        val context = adapterContext
        // Content playback time comes from the state timers for PlayingState. Ad time is computed
        // from the AdPlaying history below.
        val playbackDuration = StateTimers.timeIn(context.stateMachine as StateMachine, PlayingState)
        val machine = context.stateMachine as StateMachine
        val history = machine.historyOf(AdPlayingState)
        var adPlaybackDuration: Long
        if (history.isEmpty()) {
            adPlaybackDuration = 0L
        } else {
            // Split the ad history into runs, each closed by a completed ad
            val groups = ArrayList<List<StateRecord>>()
            var group = ArrayList<StateRecord>()
            for (record in history) {
                group.add(record)
                if (record.state == AdCompletedState) {
                    groups.add(group)
                    group = ArrayList()
                }
            }
            // A trailing group with no completed record is still counted, so an ad that is
            // currently running contributes time too.
            if (group.isNotEmpty()) {
                groups.add(group)
            }
            adPlaybackDuration = 0L
            for (records in groups) {
                records.forEachIndexed { index, record ->
                    if (index != records.size - 1 || record.state == AdPlayingState) {
                        val next = records.getOrNull(index + 1)
                        adPlaybackDuration =
                            (next?.timestamp ?: System.currentTimeMillis()) - record.timestamp + adPlaybackDuration
                    }
                }
            }
            // Totals under 100 ms are reported as 0, so a brief ad start does not register as ad
            // playback.
            if (adPlaybackDuration < 100L) {
                adPlaybackDuration = 0L
            }
        }

        sendFluxData(FluxEntries.of(FluxMetric.PLAYBACK_DURATION_CONTENT_MS, playbackDuration))
        sendFluxData(FluxEntries.of(FluxMetric.PLAYBACK_DURATION_ADS, adPlaybackDuration))
        // Total playback is content plus ads, and the pause totals below combine their two parts
        // in the same way.
        sendFluxData(FluxEntries.of(FluxMetric.PLAYBACK_DURATION, playbackDuration + adPlaybackDuration))
        val pauseDurationContent = StateTimers.timeIn(context.stateMachine as StateMachine, PausedState)
        val pauseDurationAds = StateTimers.timeIn(context.stateMachine as StateMachine, AdPausedState)
        sendFluxData(FluxEntries.of(FluxMetric.PAUSE_DURATION_ADS_MS, pauseDurationAds))
        sendFluxData(FluxEntries.of(FluxMetric.PAUSE_DURATION_CONTENT_MS, pauseDurationContent))
        sendFluxData(FluxEntries.of(FluxMetric.PAUSE_DURATION_MS, pauseDurationContent + pauseDurationAds))
        sendFluxData(FluxEntries.of(FluxMetric.VOLUME_LEVEL, volume))
        sendFluxData(FluxEntries.of(FluxMetric.PLAYBACK_RATE, playbackSpeed))
        // Engagement time is measured from the engagement timer's start to now, or reported as 0
        // when no start has been recorded.
        val engagementStart = EngagementTimer.startTime.value as Long?
        sendFluxData(
            FluxEntries.of(
                FluxMetric.ENGAGEMENT_DURATION,
                if (engagementStart != null) System.currentTimeMillis() - engagementStart else 0L
            )
        )
        // Falls back to 0 when the buffer query throws.
        val bufferDuration = (try { yag.B(gn6.a.d, PlayerQuery(14, null, this)) } catch (e: Exception) { ErrorLog.report("bufferDuration error: ", e.message, SdkLogger); 0L }) as Number
        sendFluxData(FluxEntries.of(FluxMetric.BUFFER_LENGTH_MS, bufferDuration.toLong()))
    }

    fun updatePlayerData() {
        if (warnIfDestroyed("calculatePlayerData")) return

        val context = adapterContext
        // READY_STATE and AUTOSTART both take the playWhenReady value. populateEventFields later
        // turns READY_STATE into 1 or 0.
        context.playerData().set(DataEntries.of(PlayerField.READY_STATE, playWhenReady))
        val playerName = (try { yag.B(gn6.a.d, PlayerQuery(6, null, this)) } catch (e: Exception) { ErrorLog.report("playerName error: ", e.message, SdkLogger); "Unknown" }) as String
        context.playerData().set(DataEntries.of(PlayerField.PLAYER_NAME, playerName))

        // STREAMING_TYPE is written only once liveness is known. A null isLive leaves any earlier
        // value in place.
        state.value.isLive?.let { isLive ->
            context.playerData().set(DataEntries.of(PlayerField.STREAMING_TYPE, if (isLive) "Live" else "VOD"))
        }

        // Stored in whole seconds using integer division, so 125900 ms becomes 125.
        context.playerData().set(DataEntries.of(PlayerField.DURATION, contentDurationMs / 1000L))
        // DEFAULT_MUTED and MUTED are both set from the current mute state on every refresh.
        context.playerData().set(DataEntries.of(PlayerField.DEFAULT_MUTED, isMuted))
        context.playerData().set(DataEntries.of(PlayerField.MUTED, isMuted))
        context.playerData().set(DataEntries.of(PlayerField.AUTOSTART, playWhenReady))
        context.playerData().set(DataEntries.of(PlayerField.CONTROLS, false))
        context.playerData().set(DataEntries.of(PlayerField.PLAYER_HEIGHT, state.value.playerHeight))
        context.playerData().set(DataEntries.of(PlayerField.PLAYER_WIDTH, state.value.playerWidth))
        context.playerData().set(DataEntries.of(PlayerField.PLAYBACK_RATE_DEFAULT, playbackSpeed))

        // Re-puts CASTING with false as a default, so the field is always present for the player
        // attributes.
        val casting = context.playerData().get(PlayerField.CASTING)
        putMetadata(PlayerField.CASTING, casting ?: false)
    }

    /**
     * Only lists present in the payload replace the current items. A null list keeps the previous
     * ones.
     */
    fun updateTracks(payload: MediaResponse) {
        payload.config.adBreakList?.let { adBreaks.setItems(it) }
        payload.config.renditionList?.let { mediaRenditions.setItems(it) }
        payload.config.adTrackList?.let { adTracks.setItems(it) }
        payload.config.mediaTrackList?.let { mediaTracks.setItems(it) }
    }

    /**
     * Each metric is the time since the last matching event, or 0 if that event has never been
     * recorded. The three buffer metrics all share the BufferStart value.
     */
    fun updateTimeSinceMetrics() {
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_AD_BREAK_START, getTimeSince(EventType.AdBreakStart)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_AD_PAUSED, getTimeSince(EventType.AdPause)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_AD_STARTED, getTimeSince(EventType.PlaybackStartAd)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_STARTED, getTimeSince(EventType.PlaybackStart)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_BUFFER_START, getTimeSince(EventType.BufferStart)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_BUFFER_START_MS, getTimeSince(EventType.BufferStart)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_LAST_BUFFER_START_CONTENT_MS, getTimeSince(EventType.BufferStart)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_LAST_HEARTBEAT, getTimeSince(EventType.Heartbeat)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_LAST_MILESTONE, getTimeSince(EventType.Milestone)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_LAST_RENDITION_CHANGE, getTimeSince(EventType.RenditionChange)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_LAST_STALL_START_CONTENT_MS, getTimeSince(EventType.StallStarted)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_PAUSED, getTimeSince(EventType.Pause)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_REQUESTED, getTimeSince(EventType.MediaRequest)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_SEEK_START, getTimeSince(EventType.SeekStart)))
        sendFluxData(FluxEntries.of(FluxMetric.TIME_SINCE_STALL_START, getTimeSince(EventType.StallStarted)))
    }

    /**
     * Copies only the fields present in player data into three attribute maps on the event:
     * player, media and ad. putAll replaces any keys the event already held.
     */
    fun populateEventFields(event: EventModel) {
        val context = adapterContext

        val playerFields = HashMap<String, Any?>()
        context.playerData().let {
            DataEntries.find(it, PlayerField.SUBTITLES)?.let { field -> playerFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.AUTOSTART)?.let { field -> playerFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.PLAYBACK_RATE_DEFAULT)?.let { field -> playerFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.DEFAULT_MUTED)?.let { field -> playerFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.MUTED)?.let { field -> playerFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.FULLSCREEN)?.let { field -> playerFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.PLAYER_VERSION)?.let { field -> playerFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.CASTING)?.let { field -> playerFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.PLAYER_NAME)?.let { field -> playerFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.STREAMING_TYPE)?.let { field -> playerFields[field.first] = field.second }
            // READY_STATE is sent as a number. Only a stored true gives 1, and false or any other
            // value gives 0.
            DataEntries.find(it, PlayerField.READY_STATE)?.let { field -> playerFields[field.first] = if (field.second == true) 1 else 0 }
            DataEntries.find(it, PlayerField.CONTROLS)?.let { field -> playerFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.LOOP)?.let { field -> playerFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.STREAMING_PROTOCOL)?.let { field -> playerFields[field.first] = field.second }
        }
        event.playerAttributes.putAll(playerFields)

        val mediaFields = HashMap<String, Any?>()
        context.playerData().let {
            DataEntries.find(it, PlayerField.ASSET_ID)?.let { field -> mediaFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.DESCRIPTION)?.let { field -> mediaFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.DURATION)?.let { field -> mediaFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.FRAME_RATE)?.let { field -> mediaFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.MEDIA_TYPE)?.let { field -> mediaFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.PLAYER_HEIGHT)?.let { field -> mediaFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.PLAYER_WIDTH)?.let { field -> mediaFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.SOURCE)?.let { field -> mediaFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.TITLE)?.let { field -> mediaFields[field.first] = field.second }
        }
        event.mediaAttributes.putAll(mediaFields)

        val adFields = HashMap<String, Any?>()
        context.playerData().let {
            DataEntries.find(it, PlayerField.AD_ID)?.let { field -> adFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.AD_POSITION)?.let { field -> adFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.AD_TIME_OFFSET)?.let { field -> adFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.AD_SYSTEM)?.let { field -> adFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.AD_CLICK_URL)?.let { field -> adFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.AD_DURATION_SEC)?.let { field -> adFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.AD_BREAK_ID)?.let { field -> adFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.AD_SESSION_ID)?.let { field -> adFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.AD_CREATIVE_ID)?.let { field -> adFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.AD_PARTNER)?.let { field -> adFields[field.first] = field.second }
            DataEntries.find(it, PlayerField.AD_SKIPPED)?.let { field -> adFields[field.first] = field.second }
        }
        event.adAttributes.putAll(adFields)
    }

    /**
     * Track lists are always updated. A new sync job is launched only when none exists or the
     * previous one has finished, so repeated loads do not start parallel syncs.
     */
    fun onMediaLoaded(media: MediaResponse) {
        updateTracks(media)
        val sync = adapterContext.configSync.value as ConfigSync
        val job = sync.job
        if (job != null && job.isActive) return
        sync.job = p2f.y(sync.scope, null, null, SyncTask(sync, null, 7), 3)
    }

    /**
     * Uses the most recent entry with the matching event name. For example, a last entry at 10000
     * read at 12500 gives 2500.
     */
    fun getTimeSince(eventType: EventType): Long {
        val history = adapterContext.eventHistory.value as EventHistory
        val name = Events.nameOf(eventType)
        val now = System.currentTimeMillis()
        val record = (history.entries.value as List<EventRecord>).lastOrNull { it.name == name }
        return if (record != null) now - record.timestamp else 0L
    }

    /**
     * Skipped once the adapter is destroyed. All flux metrics above pass through here.
     */
    fun sendFluxData(data: FluxEntry) {
        if (warnIfDestroyed("setFluxData")) return
        adapterContext.fluxStore().put(data)
    }

    /**
     * Not guarded by the destroyed check. It replaces the player data map with a copy that holds
     * the new value under the field's key.
     */
    fun putMetadata(key: PlayerField, value: Any?) {
        val data = adapterContext.playerData()
        data.values.update { current -> current.toMutableMap().also { it[key.key()] = value } }
    }

    /**
     * Merges the given params into the custom metadata. For keys present in both, values from
     * params win.
     */
    fun addMetadata(params: Map<String, Any?>) {
        if (warnIfDestroyed("setMetadata")) return
        val metadata = adapterContext.customMetadata.value as CustomMetadata
        metadata.values.update { current -> current + params }
    }

    /**
     * Clears nine ad fields. AD_BREAK_ID and AD_SKIPPED are not in the list, so they remain in
     * player data.
     */
    fun resetSession() {
        adapterContext.playerData().removeAll(
            listOf(
                PlayerField.AD_ID, PlayerField.AD_POSITION, PlayerField.AD_TIME_OFFSET, PlayerField.AD_SYSTEM,
                PlayerField.AD_CLICK_URL, PlayerField.AD_DURATION_SEC, PlayerField.AD_CREATIVE_ID,
                PlayerField.AD_PARTNER, PlayerField.AD_SESSION_ID
            )
        )

        // The play head is reset and media tracks and renditions are emptied. They are then
        // refilled from the cached config when one exists. Ad tracks and ad breaks are left
        // untouched.
        setPlayHead(0L)
        mediaTracks.clear()
        mediaRenditions.clear()

        val media = ConfigRepository.cached(mediaLazy.value as ConfigRepository)
        if (media != null) {
            val config = media.config
            mediaTracks.setItems(config.mediaTrackList ?: emptyList())
            mediaRenditions.setItems(config.renditionList ?: emptyList())
        }
    }

    /**
     * Returns early when the query yields no media or throws. In both cases no metadata is
     * written.
     */
    fun updateMediaMetadata() {
        val media = (try {
            yag.B(gn6.a.d, PlayerQuery(17, null, this))
        } catch (e: Exception) {
            ErrorLog.report("currentMedia error: ", e.message, SdkLogger)
            null
        } as MediaInfo?) ?: return

        val subtitles = media.subtitles
        val source = media.source
        // mimeToFormat returns non-null for every non-null MIME type, since unknown types come
        // back unchanged. The extension table is therefore consulted only when mimeType is null.
        val format = mimeToFormat(media.mimeType) ?: source?.let { extension ->
            when (t7b.G0('.', extension, "")) {
                "ts" -> "MPEG2-TS"
                "3gp" -> "3GPP"
                "avi" -> "AVI"
                "flv" -> "Flash"
                "m3u", "m3u8" -> "HLS"
                "m4a", "m4b", "m4p", "m4r", "m4v", "mp4" -> "MP4"
                "mov" -> "Quicktime"
                "wmv" -> "Windows Media"
                else -> null
            }
        }

        // The format is passed through mimeToFormat again. A format name such as "DASH" matches no
        // MIME case and comes back unchanged, so it is stored as STREAMING_PROTOCOL.
        format?.let { result ->
            mimeToFormat(result)?.let {
                putMetadata(PlayerField.STREAMING_PROTOCOL, it)
            }
        }

        media.title?.let { putMetadata(PlayerField.TITLE, it) }
        source?.let { putMetadata(PlayerField.SOURCE, it) }
        media.assetId?.let { putMetadata(PlayerField.ASSET_ID, it) }
        // The SUBTITLES flag is stored as the negation of t7b.e0 applied to the subtitles value.
        // The raw value is sent separately as a flux metric below.
        subtitles?.let { putMetadata(PlayerField.SUBTITLES, !t7b.e0(it)) }
        media.description?.let { putMetadata(PlayerField.DESCRIPTION, it) }
        subtitles?.let { sendFluxData(FluxEntries.of(FluxMetric.CURRENT_SUBTITLES, it)) }
    }

    companion object {
        @JvmStatic
        fun reportState(adapter: PlayerViewModel2, state: PlaybackState) {
            adapter.applyState(state, HashMap())
        }

        @JvmStatic
        fun mimeToFormat(mimeType: String?): String? = when {
            mimeType == null -> null
            mimeType.equals("application/x-mpegURL", ignoreCase = true) -> "HLS"
            mimeType.equals("application/dash+xml", ignoreCase = true) -> "DASH"
            mimeType.equals("application/octet-stream", ignoreCase = true) -> "Smooth"
            mimeType.equals("video/x-flv", ignoreCase = true) -> "Flash"
            mimeType.equals("video/mp4", ignoreCase = true) -> "MP4"
            mimeType.equals("video/MP2T", ignoreCase = true) -> "MPEG2-TS"
            mimeType.equals("video/3gpp", ignoreCase = true) -> "3GPP"
            mimeType.equals("video/quicktime", ignoreCase = true) -> "Quicktime"
            mimeType.equals("video/x-msvideo", ignoreCase = true) -> "AVI"
            mimeType.equals("video/x-ms-wmv", ignoreCase = true) -> "Windows Media"
            else -> mimeType
        }
    }
}
