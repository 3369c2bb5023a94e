/*
 * Adapts a preferences flow into a FeatureState flow: each collect wraps the caller's collector in
 * a new AdsOptionEmitter and collects the source through it.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.models.enums.FeatureState
import androidx.datastore.preferences.core.MutablePreferences

internal class AdsOptionFlow(private val source: Flow<MutablePreferences>) : Flow<FeatureState> {
    override suspend fun collect(collector: FlowCollector<FeatureState>) {
        source.collect(AdsOptionEmitter(collector))
    }
}
