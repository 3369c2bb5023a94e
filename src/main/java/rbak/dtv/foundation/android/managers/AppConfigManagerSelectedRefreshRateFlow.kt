/*
 * Wraps an upstream Long flow so that each collection passes its values through a
 * SelectedRefreshRateCollector wrapped around the caller's collector.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AppConfigManagerSelectedRefreshRateFlow(
    private val upstream: Flow<Long>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) =
        upstream.collect(SelectedRefreshRateCollector(collector))
}
