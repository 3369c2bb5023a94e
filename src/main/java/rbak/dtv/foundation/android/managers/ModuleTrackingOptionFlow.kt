/*
 * Exposes the module tracking override as a Flow of nullable FeatureState, passing each upstream
 * snapshot through ModuleTrackingOptionCollector, which emits null when no usable override is
 * stored.
 */
package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.models.enums.FeatureState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences

class ModuleTrackingOptionFlow(private val upstream: Flow<MutablePreferences>): Flow<FeatureState?>
{
    override suspend fun collect(collector: FlowCollector<FeatureState?>) = upstream.collect(ModuleTrackingOptionCollector(collector))
}
