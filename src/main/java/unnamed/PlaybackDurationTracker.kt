/*
 * Accumulates pause, buffering and stall durations into metrics counters from the time since the
 * last update and the current playback state. recordPlaybackDuration reads the last update time
 * and the state from the primary network info. It adds the elapsed milliseconds through
 * addDuration to a content- or ad-specific counter and to a matching total. It then writes the
 * current time back into the network info's state map. Of the stored dependencies, only the
 * primary network info and primary metrics are used here.
 */
package unnamed

import java.io.Serializable

class PlaybackDurationTracker {
    /**
     * Dependencies are held as Any? and cast back when used, so addDuration depends on
     * primaryMetrics really being a MetricsCounter.
     */
    val primaryAdState: Any?
    val secondaryAdState: Any?
    val tertiaryAdState: Any?
    val primaryNetworkInfo: Any?
    val secondaryNetworkInfo: Any?
    val stateHolder: Any?
    val primaryMetrics: Any?
    val secondaryMetrics: Any?
    val dataCollector: Any?
    var adsConfig: Serializable?
    var playerState: Any?
    var eventSink: Serializable?
    var analyticsSink: Serializable?
    var timingConfig: Serializable?
    var bufferConfig: Any?
    var metricsConfig: Any? = null

    constructor(
            primaryAdState: AdState,
            secondaryAdState: AdState,
            tertiaryAdState: AdState,
            primaryNetworkInfo: NetworkInfo3,
            secondaryNetworkInfo: NetworkInfo3,
            stateHolder: StateHolder,
            primaryMetrics: MetricsCounter,
            secondaryMetrics: MetricsCounter,
            dataCollector: DataCollector,
            adsConfig: BannerLambdaAdapter?,
            playerState: PlayerStateSource?,
            eventSink: BoundInvocation?,
            analyticsSink: BoundInvocation?,
            timingConfig: BannerLambdaAdapter?,
            bufferConfig: BoundInvocation?,
            metricsConfig: BannerLambdaAdapter?
    ) {
        this.primaryAdState = primaryAdState
        this.secondaryAdState = secondaryAdState
        this.primaryNetworkInfo = primaryNetworkInfo
        this.stateHolder = stateHolder
        this.tertiaryAdState = tertiaryAdState
        this.secondaryNetworkInfo = secondaryNetworkInfo
        this.primaryMetrics = primaryMetrics
        this.secondaryMetrics = secondaryMetrics
        this.dataCollector = dataCollector
        this.adsConfig = adsConfig
        this.playerState = playerState
        this.eventSink = eventSink
        this.bufferConfig = bufferConfig
        this.analyticsSink = analyticsSink
        this.timingConfig = timingConfig
        this.metricsConfig = metricsConfig
    }

    /**
     * Copies every field from the builder except metricsConfig, which keeps its null default.
     */
    public constructor(builder: PlaybackDurationTrackerBuilder) {
        this.primaryAdState = builder.primaryAdState
        this.secondaryAdState = builder.secondaryAdState
        this.primaryNetworkInfo = builder.primaryNetworkInfo
        this.stateHolder = builder.stateHolder
        this.tertiaryAdState = builder.tertiaryAdState
        this.secondaryNetworkInfo = builder.secondaryNetworkInfo
        this.primaryMetrics = builder.primaryMetrics
        this.secondaryMetrics = builder.secondaryMetrics
        this.dataCollector = builder.dataCollector
        this.adsConfig = builder.adsConfig
        this.playerState = builder.playerState
        this.eventSink = builder.eventSink
        this.bufferConfig = builder.bufferConfig
        this.analyticsSink = builder.analyticsSink
        this.timingConfig = builder.timingConfig
    }

    /**
     * Adds the same duration under both keys, so each total grows by exactly what its content or
     * ad counter grows.
     */
    public fun addDuration(key: MetricsKey, duration: Long, totalKey: MetricsKey) {
        val metrics = this.primaryMetrics as MetricsCounter
        metrics.addLong(key, duration)
        metrics.addLong(totalKey, duration)
    }

    companion object {
        @JvmStatic
        public fun recordPlaybackDuration(tracker: PlaybackDurationTracker) {
            val currentTimeMillis: Long = System.currentTimeMillis()
            val networkInfo = tracker.primaryNetworkInfo as NetworkInfo3
            val lastUpdateKey: PlaybackStateKey = PlaybackStateKey.LastDurUpdateTime
            val lastUpdate = networkInfo.read(lastUpdateKey) as Long?
            val elapsed: Long = currentTimeMillis - (lastUpdate ?: 0L)
            // Only gaps of 1 to 2000 ms are credited; zero, negative or longer gaps are dropped,
            // though the update time is still refreshed below. Example: a last update 1500 ms ago
            // while content is paused adds 1500 to both PAUSE_DURATION_CONTENT_MS and
            // PAUSE_DURATION_MS.
            if (elapsed in 1L..2000L) {
                val stateKey: PlaybackStateKey = PlaybackStateKey.CurrentState
                // The state is read again for each comparison rather than once.
                if ((networkInfo.read(stateKey) as TransitionState?) == ContentPaused.instance) {
                    tracker.addDuration(MetricsKey.PAUSE_DURATION_CONTENT_MS, elapsed, MetricsKey.PAUSE_DURATION_MS)
                } else if ((networkInfo.read(stateKey) as TransitionState?) == AdPaused.instance) {
                    tracker.addDuration(MetricsKey.PAUSE_DURATION_ADS_MS, elapsed, MetricsKey.PAUSE_DURATION_MS)
                } else {
                    val state = networkInfo.read(stateKey) as TransitionState?
                    val buffering: TransitionState = Buffering.instance
                    if (state == buffering) {
                        // A stall, when isStalled reports one, is counted on top of the buffer
                        // time, so the same interval lands in both the stall and the buffer
                        // counters.
                        if (PlaybackStates.isStalled(networkInfo)) {
                            tracker.addDuration(MetricsKey.STALL_DURATION_CONTENT_MS, elapsed, MetricsKey.STALL_DURATION_MS)
                        }
                        tracker.addDuration(MetricsKey.BUFFER_DURATION_CONTENT_MS, elapsed, MetricsKey.BUFFER_DURATION_MS)
                    } else if ((networkInfo.read(stateKey) as TransitionState?) == AdBuffering.instance) {
                        if (PlaybackStates.isStalled(networkInfo)) {
                            tracker.addDuration(MetricsKey.STALL_DURATION_ADS_MS, elapsed, MetricsKey.STALL_DURATION_MS)
                        }
                        tracker.addDuration(MetricsKey.BUFFER_DURATION_ADS_MS, elapsed, MetricsKey.BUFFER_DURATION_MS)
                    }
                }
            }
            // Store the update time in a copied map, retrying until the swap succeeds
            val stateFlow = networkInfo.state
            do {
                val current = stateFlow.value
                // The copy is rebuilt from the freshly read value on each attempt, so a concurrent
                // writer's changes are kept. compareAndSet fails if the value changed since it was
                // read.
                val updated = MapUtils.toMutableMap(current as Map<*, *>)
                updated.put(lastUpdateKey.key(), currentTimeMillis)
            } while (!stateFlow.compareAndSet(current, updated))
        }
    }
}
