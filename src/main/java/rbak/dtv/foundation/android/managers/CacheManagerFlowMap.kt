/*
 * Wraps an upstream flow so that each collector receives its values through a MappingCollector
 * built around that collector.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CacheManagerFlowMap(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(cacheObjectCollector: FlowCollector<Any?>) {
        upstream.collect(MappingCollector(cacheObjectCollector))
    }
}
