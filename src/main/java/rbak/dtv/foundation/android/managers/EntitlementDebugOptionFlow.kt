package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.models.enums.FeatureState
import androidx.datastore.preferences.core.Preferences

internal class EntitlementDebugOptionFlow(
    private val upstream: Flow<Preferences>
) : Flow<FeatureState> {

    /**
     * Each collect starts upstream anew and emits one FeatureState per Preferences, repeats included.
     */
    override suspend fun collect(collector: FlowCollector<FeatureState>) {
        upstream.collect(
            /* collector = */ EntitlementDebugOptionCollector<Preferences>(
                downstream = collector
            )
        )
    }
}
