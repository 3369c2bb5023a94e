package rbak.dtv.foundation.android.managers

import unnamed.Collector
import unnamed.ConfigResponseModel
import unnamed.FlowCollector

/**
 * Maps each upstream preferences snapshot to its decoded configuration, or null.
 */
internal class ConfigurationMapFlow(
    private val upstream: Collector,
    private val manager: CacheManager
) : Collector {
    override suspend fun collect(collector: FlowCollector<ConfigResponseModel?>) {
        upstream.collect(ConfigurationMapCollector(collector, manager))
    }
}
