package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.models.enums.FeatureState
import unnamed.pp7

internal class EntitlementDebugOptionFlow(
    private val upstream: Flow<pp7>
) : Flow<FeatureState> {

    /**
     * Each collect starts upstream anew and emits one FeatureState per pp7, repeats included.
     */
    override suspend fun collect(collector: FlowCollector<FeatureState>) {
        upstream.collect(
            /* collector = */ EntitlementDebugOptionCollector<pp7>(
                downstream = collector
            )
        )
    }
}
