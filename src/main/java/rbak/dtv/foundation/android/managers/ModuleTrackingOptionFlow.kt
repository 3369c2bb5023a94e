package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.models.enums.FeatureState
import unnamed.Flow
import unnamed.FlowCollector
import unnamed.MetadataHolder

/**
 * A null means no override is stored or the stored value was unreadable.
 */
class ModuleTrackingOptionFlow(private val upstream: Flow<MetadataHolder>): Flow<FeatureState?>
{
    override suspend fun collect(collector: FlowCollector<FeatureState?>) = upstream.collect(ModuleTrackingOptionCollector(collector))
}
