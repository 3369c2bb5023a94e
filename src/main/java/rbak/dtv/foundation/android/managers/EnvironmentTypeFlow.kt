package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.pp7

internal class EnvironmentTypeFlow(
    private val upstream: Flow<pp7>
) : Flow<String?> {

    /**
     * Forwards one value per upstream pp7 on every collection, null and repeats included.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            EnvironmentTypeCollector<pp7>(
                /* downstream = */ collector
            )
        )
    }
}
