/*
 * Maps a preferences stream to live TV input ids by collecting upstream through
 * LiveTvInputIdCollector, which drops any update that has no id.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LiveTvInputIdFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LiveTvInputIdCollector(collector))
    }
}
