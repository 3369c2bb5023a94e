/*
 * Wraps an upstream flow so that collecting it yields, for each emitted value, whether an age band
 * is present.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenDataManagerMapFlow(private val upstream: Flow<Any?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ScreenDataManagerMapCollector(collector))
    }
}
