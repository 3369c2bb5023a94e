package rbak.dtv.foundation.android.drm

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each environment emission to the DRM license host
internal class DefaultDrmRepositoryMap<T>(private val clazz: Flow<T>) :
    Flow<String> {
    /**
     * Each collection re-collects the source through a new mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        clazz.collect(DefaultDrmRepositoryMapCollector(collector))
    }
}
