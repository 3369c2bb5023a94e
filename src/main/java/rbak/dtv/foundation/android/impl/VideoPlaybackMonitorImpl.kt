/*
 * Turns playback position reports into VideoWatched events on a shared flow and skips reports made
 * while an ad plays. Each report launches its own coroutine on a private scope, and that coroutine
 * clamps the values and then emits the event.
 */
package rbak.dtv.foundation.android.impl

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.interfaces.VideoPlaybackMonitor
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

@Singleton
class VideoPlaybackMonitorImpl @Inject constructor(
    dispatcher: CoroutineDispatcher,
) : VideoPlaybackMonitor {

    private val scope = CoroutineScope(dispatcher + CoroutineName("VideoPlaybackRepository"))

    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the event, and
     * an event emitted while nothing collects is lost.
     */
    private val _playbackEvent = MutableSharedFlow<PlaybackEvent>()
    override val playbackEvent: SharedFlow<PlaybackEvent> = _playbackEvent.asSharedFlow()

    override fun reportVideoWatched(
        currentPositionMs: Long,
        durationMs: Long,
        startPositionMs: Long?,
        isAdPlaying: Boolean
    ) {
        if (isAdPlaying) {
            return
        }
        scope.launch {
            try {
                // For example, start 30000 and current 45000 give 15000. A current position before
                // the start gives 0, and with no start the whole position counts.
                val watchTime = if (startPositionMs != null) {
                    (currentPositionMs - startPositionMs).coerceAtLeast(0)
                } else {
                    currentPositionMs.coerceAtLeast(0)
                }

                val safeDuration = durationMs.coerceAtLeast(0)
                val event = PlaybackEvent.VideoWatched(watchTime, safeDuration)
                _playbackEvent.emit(event)
            } catch (e: Exception) {
                Timber.e(e, "Error reporting video watched")
            }
        }
    }
}
