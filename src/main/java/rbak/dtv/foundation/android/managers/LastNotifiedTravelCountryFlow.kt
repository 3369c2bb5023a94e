/*
 * Turns a preferences stream into a nullable string stream by collecting upstream through a
 * LastNotifiedTravelCountryCollector that wraps the downstream collector; each collect call starts
 * a new upstream collection.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LastNotifiedTravelCountryFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LastNotifiedTravelCountryCollector<String?>(collector as FlowCollector<Any?>))
    }
}
