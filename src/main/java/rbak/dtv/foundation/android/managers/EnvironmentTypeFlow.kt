package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class EnvironmentTypeFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {

    /**
     * Forwards one value per upstream Preferences on every collection, null and repeats included.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            EnvironmentTypeCollector<Preferences>(
                /* downstream = */ collector
            )
        )
    }
}
