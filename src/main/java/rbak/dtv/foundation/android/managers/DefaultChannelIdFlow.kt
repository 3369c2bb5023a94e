/*
 * Maps a preference-snapshot flow to a flow of default channel ids, with null while none is
 * stored.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DefaultChannelIdFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collection wraps the caller's collector, so the id is read once for each emitted
        // snapshot.
        upstream.collect(DefaultChannelIdCollector<Any?>(collector))
    }
}
