package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppLogger

private suspend fun FlowCollector<Any?>.logGuidePersistenceError(error: Throwable) {
    // Only logs; nothing is emitted to the collector.
    AppLogger.e(
        error,
        "Failed to read guide persistence config",
    )
}
