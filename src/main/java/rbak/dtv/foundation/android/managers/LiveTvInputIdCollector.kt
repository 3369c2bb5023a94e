package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class LiveTvInputIdCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    /**
     * Downstream sees nothing until an id has first been stored.
     */
    override suspend fun emit(value: Preferences) {
        // Missing ids are skipped rather than emitted as null
        value[CacheManager.Keys.LIVE_TV_INPUT_ID]?.let { downstream.emit(it) }
    }
}
