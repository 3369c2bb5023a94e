// Stand-in for the Datazoom video-analytics collector SDK (io.datazoom.sdk), which no registry
// reached here serves. It keeps each collector context's metadata and counters in memory and
// sends nothing. Only the members the app calls.
package io.datazoom.sdk

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/** A mutable pair: the SDK's player holder, and the app's per-manager session. */
class Holder(var primary: Any? = null, var secondary: Any? = null)

/**
 * Keeps collector state in memory and sends nothing; DataZoomLogger hands messages to Timber. Each
 * DataZoomContext, when built, adds a fresh DataZoomPlayerListener to the ExoPlayer in its
 * holder's primary slot (if that slot holds one) and stores the listener in the secondary slot.
 * Its setters, stopTracking and updateMetadata change only its own fields and timers;
 * updateMetadata merges, so new keys win. dispatch appends each event's text to the log, and only
 * a DestroyedEvent makes isDestroyed true. Registry, store, queue and channel only hold flows.
 */
object DataZoomLogger {
    fun info(message: String) = Timber.i(message)

    fun error(message: String) = Timber.e(message)

    fun debug(message: String) = Timber.d(message)
}

/** An event bus: what is published is kept for late readers. */
class EventChannel<T> {
    val flow = MutableSharedFlow<T>(replay = 16, extraBufferCapacity = 16)

    fun publish(event: T) {
        flow.tryEmit(event)
    }
}

sealed interface ContextEvent

data class ContextCreatedEvent(val contextId: String) : ContextEvent

data class ContextRemovedEvent(val contextId: String) : ContextEvent

object DestroyedEvent

enum class TrackerStatus { STARTED, STOPPED }

data class TrackerStatusEvent(val status: TrackerStatus)

data class AdProgress(val positionMs: Long, val playing: Boolean)

enum class DataZoomMetric(val key: String) {
    NUM_REQUESTS_CONTENT("num_requests_content"),
    NUMBER_OF_VIDEOS_PLAYED("number_of_videos_played"),
}

/** The registry of live collector contexts, by id. */
object DataZoomRegistry {
    val contexts = MutableStateFlow<Map<String, DataZoomContext>>(emptyMap())
    val destroyedContexts = MutableStateFlow<Set<String>>(emptySet())
    val events = EventChannel<ContextEvent>()
}

/** A player listener of the collector. */
class DataZoomPlayerListener : Player.Listener

class ValueStore<T>(initial: T) {
    val state = MutableStateFlow(initial)
    val values get() = state
}

class Heartbeat {
    var job: Job? = null
    val events = EventChannel<TrackerStatusEvent>()
}

class Queue {
    val items = MutableStateFlow<List<Map<String, Any?>>>(emptyList())
}

class Timer {
    var running = false
        private set

    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }

    fun reset() {
        running = false
    }
}

/** What one context collects: metrics, counters, queued events and attributes. */
class DataZoomStore {
    val heartbeat = Heartbeat()
    private val metrics = ValueStore<Map<String, Any?>>(emptyMap())
    private val counters = ValueStore<Map<String, Long>>(emptyMap())
    val queue = Queue()
    val attributes = ValueStore<Map<String, Any?>>(emptyMap())
    val sessionMetrics = ValueStore<Map<String, Any?>>(emptyMap())
    val timer = Timer()
    val job: Job = SupervisorJob()
    val scope: CoroutineScope = CoroutineScope(job + Dispatchers.Default)

    fun metrics() = metrics

    fun counters() = counters
}

class Counter {
    var count = 0L
        private set

    fun increment() {
        count++
    }

    fun clear() {
        count = 0L
    }
}

class Marks {
    val marks = mutableMapOf<String, Long>()

    fun clearAll() = marks.clear()
}

class JobRegistry {
    val jobs = MutableStateFlow<List<Job>>(emptyList())
}

class EventLog {
    val entries = MutableStateFlow<List<String>>(emptyList())
}

class AdTracker {
    val progress = MutableStateFlow(AdProgress(0L, false))
    var currentAd: Any? = null
    var currentPod: Any? = null
    var currentBreak: Any? = null
}

class Callbacks {
    var onUpdate: (() -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null
}

class StateProcessor {
    var onPlaying: (() -> Unit)? = null
    var onPaused: (() -> Unit)? = null
    var onBuffering: (() -> Unit)? = null
    var onSeeking: (() -> Unit)? = null
    var onEnded: (() -> Unit)? = null
    var onError: (() -> Unit)? = null
    var onIdle: (() -> Unit)? = null
}

data class ContextState(val startTime: Long = 0L)

/**
 * One collector context for one player ([playerHolder] holds the ExoPlayer and the collector's
 * listener on it).
 */
class DataZoomContext(val playerHolder: Holder, val store: DataZoomStore) {
    private val id = UUID.randomUUID().toString()
    private var destroyed = false
    val playTimer = Timer()
    val pauseTimer = Timer()
    val bufferTimer = Timer()
    val customMetadata = ValueStore<Map<String, Any?>>(emptyMap())
    val jobRegistry = JobRegistry()
    val eventCounter = Counter()
    val errorCounter = Counter()
    val startMarks = Marks()
    val endMarks = Marks()
    var adTracker: AdTracker? = AdTracker()
    var callbacks: Callbacks? = Callbacks()
    val eventLog = EventLog()
    var stateProcessor: StateProcessor? = StateProcessor()
    val state = MutableStateFlow(ContextState())
    var mediaInfo: Any? = null
        private set
    var startTime = 0L
        private set
    var requestCount = 0
        private set
    var videoCount = 0
        private set

    init {
        val listener = DataZoomPlayerListener()
        (playerHolder.primary as? ExoPlayer)?.addListener(listener)
        playerHolder.secondary = listener
    }

    fun contextId(): String = id

    fun playerType(): String = "media3"

    fun isDestroyed(caller: String): Boolean {
        DataZoomLogger.debug("$caller: context $id destroyed=$destroyed")
        return destroyed
    }

    fun dispatch(event: Any) {
        if (event == DestroyedEvent) destroyed = true
        eventLog.entries.value = eventLog.entries.value + event.toString()
    }

    fun stopTracking() {
        playTimer.stop()
        pauseTimer.stop()
        bufferTimer.stop()
    }

    fun updateMetadata(metadata: Map<String, Any?>) {
        customMetadata.values.value = customMetadata.values.value + metadata
    }

    fun setMediaInfo(info: Any?) {
        mediaInfo = info
    }

    fun setStartTime(time: Long) {
        startTime = time
    }

    fun setRequestCount(count: Int) {
        requestCount = count
    }

    fun setVideoCount(count: Int) {
        videoCount = count
    }
}
