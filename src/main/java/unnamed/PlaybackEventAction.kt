/*
 * Turns one player transition into content or ad tracking events, chosen by the `kind` byte fixed
 * at construction. Each call reads the tracker's active session and does nothing without one. Each
 * branch updates the session's shared stores (`playerState`, `counters`, `metricsDispatcher`,
 * `globalMetrics`) and session timers. It then emits events through an `EventSender` or
 * `TrackerFunction` built for that branch. Pause, start and stall flags in `playerState` are
 * shared between branches, so one branch sets a flag and a later branch reads or clears it.
 */
package unnamed

import timber.log.Timber

/**
 * Reacts to a player [Transition] and reports the matching content or ad tracking events.
 */
class PlaybackEventAction(val session: PlaybackTracker, val kind: Byte) : UnaryFunction {
    override fun invoke(payload: Any?): Any? {
        // Throws for a null payload or one that is not a `Transition`, before the session check
        // runs.
        val transition = payload as Transition
        // With no active session the call only returns `NoResult`: no store is touched and no
        // event is sent.
        val s = session.activeSession ?: return NoResult
        // Any value not listed below, including unexpected ones, falls through to the ad-break-end
        // branch.
        when (kind.toInt()) {
            1 -> {
                val emit = EventSender(session, 1)
                val counters = s.counters as StateStore
                val contentSession = s.sessionManager as SessionTimer
                // Read before `reset()` so that a Stop is reported only for a content session that
                // actually had a state value; a brand-new session emits no Stop.
                val wasActive = contentSession.state.value != null
                contentSession.reset()
                if (wasActive) {
                    emit.invoke(EventFactory.contentEvent(EventType.Stop, 0L, null, null, null, 15))
                }
                val state = s.playerState as StateStore
                state.put(StateEntries.entry(StateKey.IsCtStarted, false))
                // The callback gets the id of the session as it is after the reset.
                val onStarted = s.onContentSessionStarted as TrackerFunction?
                if (onStarted != null) onStarted.invoke(contentSession.current().id)
                val info = contentSession.current()
                (s.dimensions as Dimensions).put(DimensionEntries.entry(DimensionKey.CONTENT_SESSION_ID, info.id))
                (s.metricsDispatcher as MetricsCounter).put(
                    MetricEntries.entry(MetricKey.CONTENT_SESSION_START_TS_MS, info.startTimeMs)
                )
                // The request counter starts at 1 when absent (null becomes 0, then 0 + 1) and is
                // read back after the put so the MediaRequest event carries the new count.
                val cr = StateKey.ContentRequested
                val count = counters.get(cr) as Int?
                counters.put(StateEntries.entry(cr, (count ?: 0) + 1))
                val requestsKey = MetricKey.NUM_REQUESTS_CONTENT.key()
                val requests = counters.get(cr) as Int?
                emit.invoke(
                    EventFactory.contentEvent(
                        EventType.MediaRequest,
                        0L,
                        null,
                        null,
                        MapUtils.hashMapOfPairs(arrayOf(KeyValue(requestsKey, requests ?: 0))),
                        7
                    )
                )
                // Reads the session id again rather than reusing `info`.
                Timber.log("Media Requested " + contentSession.current().id + " ")
            }

            6 -> {
                val emit = EventSender(session, 6)
                val state = s.playerState as StateStore
                val pausedKey = StateKey.IsCtPaused
                // Null counts as not paused; repeated pause transitions emit only one Pause until
                // the Playing branch clears the flag.
                if (state.get(pausedKey) as Boolean? != true) {
                    state.put(StateEntries.entry(pausedKey, true))
                    emit.invoke(
                        EventFactory.contentEvent(EventType.Pause, System.currentTimeMillis(), null, null, null, 14)
                    )
                }
            }

            16 -> {
                // Ad branches send through `TrackerFunction`, while content branches use
                // `EventSender`.
                val emit = TrackerFunction(session, 28)
                val state = s.playerState as StateStore
                emit.invoke(EventFactory.adEvent(EventType.PlaybackCompletedAd, 0L, null, null, 15))
                (s.adSession as SessionTimer).reset()
                val onAdCompleted = s.onAdCompleted as Action?
                if (onAdCompleted != null) onAdCompleted.invoke()
                state.put(StateEntries.entry(StateKey.IsAdStarted, false))
                state.put(StateEntries.entry(StateKey.IsPlayingAd, false))
                state.put(StateEntries.entry(StateKey.IsAdLoaded, false))
            }

            3 -> {
                val emit = EventSender(session, 4)
                val state = s.playerState as StateStore
                // The stall flag is true only when the transition's state is the content stall
                // state, and it is overwritten on every buffering start.
                PlayerStates.setStalled(state, transition.state == ContentStallState)
                if (PlayerStates.isStalled(state)) {
                    (s.metricsDispatcher as MetricsCounter).increment(MetricKey.STALL_COUNT_CONTENT)
                    emit.invoke(EventFactory.contentEvent(EventType.StallStarted, 0L, null, null, null, 15))
                }
                // BufferStart is sent on every buffering start, after StallStarted when a stall
                // was flagged.
                emit.invoke(EventFactory.contentEvent(EventType.BufferStart, 0L, null, null, null, 15))
            }

            11 -> {
                val emit = TrackerFunction(session, 23)
                val state = s.playerState as StateStore
                PlayerStates.setStalled(state, transition.state == AdStallState)
                if (PlayerStates.isStalled(state)) {
                    (s.metricsDispatcher as MetricsCounter).increment(MetricKey.STALL_COUNT_ADS)
                    emit.invoke(EventFactory.adEvent(EventType.StallStarted, 0L, null, null, 15))
                }
                emit.invoke(EventFactory.adEvent(EventType.BufferStart, 0L, null, null, 15))
            }

            0 -> {
                val emit = TrackerFunction(session, 21)
                // One timestamp serves both BufferEnd and StallEnded so the two events line up.
                val currentTimeMillis = System.currentTimeMillis()
                emit.invoke(EventFactory.adEvent(EventType.BufferEnd, currentTimeMillis, null, null, 14))
                val state = s.playerState as StateStore
                if (PlayerStates.isStalled(state)) {
                    emit.invoke(EventFactory.adEvent(EventType.StallEnded, currentTimeMillis, null, null, 14))
                }
                // Cleared even when not stalled, so the next buffering start decides the flag
                // afresh.
                PlayerStates.setStalled(state, false)
            }

            15 -> {
                val data = transition.data
                val emit = TrackerFunction(session, 27)
                (s.adSession as SessionTimer).reset()
                val globalMetrics = s.globalMetrics as MetricsCounter
                val adErrors = MetricKey.NUMBER_OF_ERRORS_AD
                globalMetrics.increment(adErrors)
                // The combined error count is rebuilt from both per-kind keys after the ad key is
                // incremented, not incremented on its own.
                globalMetrics.setSum(
                    MetricKey.NUMBER_OF_ERRORS,
                    ListUtils.asList(arrayOf(adErrors, MetricKey.NUMBER_OF_ERRORS_CONTENT))
                )
                emit.invoke(EventFactory.adEvent(EventType.Error, 0L, null, data, 11))
            }

            18 -> {
                EventSender(session, 0).invoke(EventFactory.adEvent(EventType.AdBreakStart, 0L, null, null, 15))
                // The id is taken after AdBreakStart is sent.
                val adBreak = (s.adBreakSession as SessionTimer).current()
                val onAdBreakStarted = s.onAdBreakStarted as IdCallback?
                if (onAdBreakStarted != null) onAdBreakStarted.invoke(adBreak.id)
            }

            17 -> {
                TrackerFunction(session, 29).invoke(EventFactory.adEvent(EventType.AdSkip, 0L, null, null, 15))
                val onAdSkipped = s.onAdSkipped as Action?
                if (onAdSkipped != null) onAdSkipped.invoke()
            }

            2 -> {
                val emit = EventSender(session, 3)
                val currentTimeMillis = System.currentTimeMillis()
                emit.invoke(EventFactory.contentEvent(EventType.BufferEnd, currentTimeMillis, null, null, null, 14))
                val state = s.playerState as StateStore
                if (PlayerStates.isStalled(state)) {
                    emit.invoke(
                        EventFactory.contentEvent(EventType.StallEnded, currentTimeMillis, null, null, null, 14)
                    )
                }
                PlayerStates.setStalled(state, false)
                // MediaLoaded is emitted only before content has started; `onMediaLoaded` below
                // runs on every buffering end.
                if (!PlayerStates.isContentStarted(state)) {
                    emit.invoke(
                        EventFactory.contentEvent(EventType.MediaLoaded, currentTimeMillis, null, null, null, 14)
                    )
                }
                TrackingSession.onMediaLoaded(s)
            }

            12 -> {
                val emit = TrackerFunction(session, 24)
                val currentTimeMillis = System.currentTimeMillis()
                val state = s.playerState as StateStore
                // The position update time is refreshed on every ad-playing transition, not only
                // the first.
                state.put(StateEntries.entry(StateKey.AdPosUpdateTime, currentTimeMillis))
                val startedKey = StateKey.IsAdStarted
                // First playing transition of an ad: marks it started and playing, counts it in
                // both the global and the break metrics, and sends PlaybackStartAd once. Later
                // transitions skip this until the ad-completed branch clears the flag.
                if (state.get(startedKey) as Boolean? != true) {
                    state.put(StateEntries.entry(startedKey, true))
                    state.put(StateEntries.entry(StateKey.IsPlayingAd, true))
                    (s.globalMetrics as MetricsCounter).increment(MetricKey.NUMBER_OF_ADS_PLAYED)
                    (s.metricsDispatcher as MetricsCounter).increment(MetricKey.NUMBER_OF_ADS_BREAK_PLAYED)
                    emit.invoke(EventFactory.adEvent(EventType.PlaybackStartAd, currentTimeMillis, null, null, 14))
                }
                val pausedKey = StateKey.IsAdPaused
                // Resume is reported, and the playback-state callback told, only when a pause was
                // recorded; the flag is cleared first so one pause yields one Resume.
                if (state.get(pausedKey) as Boolean? == true) {
                    state.put(StateEntries.entry(pausedKey, false))
                    emit.invoke(EventFactory.adEvent(EventType.Resume, currentTimeMillis, null, null, 14))
                    val n = s.onPlaybackStateChanged as TrackerFunction?
                    if (n != null) n.invoke(PlaybackState.RESUME)
                }
            }

            14 -> {
                val emit = TrackerFunction(session, 26)
                val state = s.playerState as StateStore
                val pausedKey = StateKey.IsAdPaused
                // Idempotent like content pause: a second ad pause while already paused emits
                // nothing.
                if (state.get(pausedKey) as Boolean? != true) {
                    state.put(StateEntries.entry(pausedKey, true))
                    emit.invoke(EventFactory.adEvent(EventType.Pause, 0L, null, null, 15))
                    val n = s.onPlaybackStateChanged as TrackerFunction?
                    if (n != null) n.invoke(PlaybackState.PAUSE)
                }
            }

            // Kind 4 deliberately does nothing but still returns `NoResult`.
            4 -> {}

            13 -> {
                val data = transition.data
                val emit = TrackerFunction(session, 25)
                val currentTimeMillis = System.currentTimeMillis()
                emit.invoke(EventFactory.adEvent(EventType.SeekEnd, currentTimeMillis, data, null, 12))
            }

            10 -> {
                val data = transition.data
                val emit = EventSender(session, 2)
                val globalMetrics = s.globalMetrics as MetricsCounter
                val contentErrors = MetricKey.NUMBER_OF_ERRORS_CONTENT
                globalMetrics.increment(contentErrors)
                globalMetrics.setSum(
                    MetricKey.NUMBER_OF_ERRORS,
                    ListUtils.asList(arrayOf(MetricKey.NUMBER_OF_ERRORS_AD, contentErrors))
                )
                // The content timer is reset only after the Error event is sent.
                emit.invoke(EventFactory.contentEvent(EventType.Error, 0L, null, data, null, 11))
                (s.sessionManager as SessionTimer).reset()
            }

            8 -> {
                EventSender(session, 8).invoke(
                    EventFactory.contentEvent(EventType.PlaybackCompleted, 0L, null, null, null, 15)
                )
                val n = s.onPlaybackStateChanged as TrackerFunction?
                if (n != null) n.invoke(PlaybackState.END)
            }

            5 -> {
                val emit = EventSender(session, 5)
                val metrics = s.metricsDispatcher as MetricsCounter
                val counters = s.counters as StateStore
                val zero: Number = 0L
                val state = s.playerState as StateStore
                // Runs once per content start, until the content-request branch sets `IsCtStarted`
                // back to false.
                if (!PlayerStates.isContentStarted(state)) {
                    state.put(StateEntries.entry(StateKey.IsCtStarted, true))
                    // A null play head skips this; only an explicit 0 records the current time.
                    val playHead = state.get(StateKey.PlayHead) as Long?
                    if (playHead != null && playHead == 0L) {
                        val currentTimeMillis = System.currentTimeMillis()
                        state.put(StateEntries.entry(StateKey.LastContentUpdateDuration, currentTimeMillis))
                    }
                    val played = StateKey.ContentPlayed
                    val count = counters.get(played) as Int?
                    counters.put(StateEntries.entry(played, (count ?: 0) + 1))
                    // Resets the reported position to 0 for the new playback; the read after this
                    // block then stores 0 in `PlayHead`.
                    metrics.put(MetricEntries.entry(MetricKey.PLAY_HEAD_POSITION, zero))
                    val timeSince = s.timeSinceEvent as TrackerFunction?
                    val sinceRequest = if (timeSince != null) {
                        (timeSince.invoke(EventType.MediaRequest) as Number).toLong()
                    } else {
                        0L
                    }
                    val contentKey = DimensionKey.STARTUP_DURATION_CONTENT_MS.key()
                    val adBreakTime = state.get(StateKey.TotalAdBreakTime) as Long?
                    val contentStartup = KeyValue(contentKey, sinceRequest - (adBreakTime ?: 0L))
                    val totalKey = DimensionKey.STARTUP_DURATION_TOTAL_MS.key()
                    val adPlaybackTime = state.get(StateKey.TotalAdPlaybackTime) as Long?
                    val adPlayback = adPlaybackTime ?: 0L
                    val durations = MapUtils.hashMapOfPairs(
                        arrayOf(contentStartup, KeyValue(totalKey, sinceRequest - adPlayback))
                    )
                    val playedKey = MetricKey.NUMBER_OF_VIDEOS_PLAYED.key()
                    // The played counter was incremented just above, so the first playback reports
                    // 1.
                    val playedCount = counters.get(played) as Int?
                    emit.invoke(
                        EventFactory.contentEvent(
                            EventType.PlaybackStart,
                            0L,
                            null,
                            durations,
                            MapUtils.hashMapOfPairs(arrayOf(KeyValue(playedKey, playedCount ?: 0))),
                            3
                        )
                    )
                }
                val positionKey = MetricKey.PLAY_HEAD_POSITION
                // Reads the position straight from the metrics map; when the key is absent, the
                // `zero` fallback gives 0.
                val stored = (metrics.values.value as Map<*, *>)[positionKey.key()] as Long?
                val position = (stored ?: zero).toLong()
                state.put(StateEntries.entry(StateKey.PlayHead, position))
                // Playing is sent on every playing transition, whether or not it is the first.
                emit.invoke(EventFactory.contentEvent(EventType.Playing, 0L, null, null, null, 15))
                val pausedKey = StateKey.IsCtPaused
                // Resume only follows a recorded pause, and the flag is cleared so it is sent
                // once.
                if (state.get(pausedKey) as Boolean? == true) {
                    state.put(StateEntries.entry(pausedKey, false))
                    emit.invoke(EventFactory.contentEvent(EventType.Resume, 0L, null, null, null, 15))
                }
                val config = ConfigProvider.current(s.config as ConfigProvider)
                if (config != null) {
                    val interval = config.settings.heartbeatIntervalMs
                    val nextKey = StateKey.NextHeartBeatTime
                    val next = state.get(nextKey) as Long?
                    if ((next ?: 0L) <= 0L) {
                        // With now = 1000 and an interval of 10000, the next heartbeat is stored
                        // as 11000.
                        val nextTime = System.currentTimeMillis() + interval
                        val flow = state.flow
                        var current: Any?
                        var updated: MutableMap<String, Any?>
                        // Retries until the next heartbeat time is stored atomically
                        do {
                            current = flow.value
                            // Copies the whole current map so that other keys written at the same
                            // moment survive; a failed `compareAndSet` means another writer
                            // changed it, and the copy is redone.
                            updated = MapUtils.toMutableMap(current as Map<String, Any?>)
                            updated[nextKey.key()] = nextTime
                        } while (!flow.compareAndSet(current, updated))
                        // Set only when a new heartbeat was scheduled.
                        state.put(StateEntries.entry(StateKey.LastUpdateDuration, false))
                    }
                }
            }

            7 -> {
                val data = transition.data
                val emit = EventSender(session, 7)
                val currentTimeMillis = System.currentTimeMillis()
                // Seek end takes its extra data from the transition and uses the current time.
                emit.invoke(EventFactory.contentEvent(EventType.SeekEnd, currentTimeMillis, data, null, null, 12))
            }

            9 -> {
                val emit = EventSender(session, 9)
                (s.sessionManager as SessionTimer).reset()
                emit.invoke(EventFactory.contentEvent(EventType.Stop, 0L, null, null, null, 15))
            }

            else -> {
                val emit = TrackerFunction(session, 22)
                (s.adBreakSession as SessionTimer).reset()
                emit.invoke(EventFactory.adEvent(EventType.AdBreakEnd, 0L, null, null, 15))
                val onAdBreakEnded = s.onAdBreakEnded as Action?
                if (onAdBreakEnded != null) onAdBreakEnded.invoke()
            }
        }
        // Every branch, including the empty one, returns `NoResult`; results are delivered only
        // through the emitted events and callbacks.
        return NoResult
    }
}
