/*
 * Turns a preferences stream into a stream of decoded sessions by collecting upstream through a
 * SessionMapCollector, which uses the given CacheManager's json to decode.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.models.SessionResponseModel

internal class SessionMapFlow(
    private val upstream: Flow<Preferences>,
    private val manager: CacheManager
) : Flow<SessionResponseModel?> {
    override suspend fun collect(collector: FlowCollector<SessionResponseModel?>) {
        upstream.collect(SessionMapCollector(collector, manager))
    }
}
