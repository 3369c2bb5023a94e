package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DataUpdate

/**
 * Merges each received channel list into the current guide data and emits the result.
 */
class MapIntentSink<T> (
    private val unsafeFlow: FlowCollector<Any>,
    private val model: EpgChannelsViewModel
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: a non-list value throws here, and element types are never checked.
        val items = value as List<EpgChannel?>
        model.prefetchBackgroundsForV1(items)
        // With no current data, the merge starts from an empty EpgData.
        val current = model.currentDataOrNull() ?: EpgData()
        val next = model.updateGuideDataIn(current, items)
        unsafeFlow.emit(DataUpdate(next))
    }
}
