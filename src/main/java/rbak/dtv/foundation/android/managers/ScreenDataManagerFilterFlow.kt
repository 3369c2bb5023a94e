/*
 * Wraps an upstream flow so that each collection sends its values through the login-state filter
 * before they reach the caller.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenDataManagerFilterFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ScreenDataManagerFilterCollector(collector))
    }
}
