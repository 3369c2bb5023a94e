package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration.Companion.seconds

/**
 * Pure time: emits once at subscribe, then once every 60 seconds.
 */
internal suspend fun FlowCollector<Unit>.emitTicks() {
    while (true) {
        emit(Unit)
        // Emit suspends until the collector finishes, so slow handling lengthens the gap.
        delay(60.seconds)
    }
}
