/*
 * Turns a flow of preference snapshots into a flow of cached configurations, decoding one value
 * for each snapshot.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import unnamed.ConfigResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigurationMapFlow(
    private val upstream: Flow<Any?>,
    private val manager: CacheManager
) : Flow<ConfigResponseModel?> {
    override suspend fun collect(collector: FlowCollector<ConfigResponseModel?>) {
        // Each collection wraps the caller's collector in a ConfigurationMapCollector, which emits
        // the decoded configuration or null.
        upstream.collect(ConfigurationMapCollector(collector, manager))
    }
}
