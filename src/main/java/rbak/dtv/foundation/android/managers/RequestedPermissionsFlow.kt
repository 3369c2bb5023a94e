/*
 * Wraps a preferences flow so collecting it yields the requested-permission set per snapshot, with
 * a new emitter built around each caller's collector.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences

internal class RequestedPermissionsFlow(
    private val source: Flow<MutablePreferences>
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        source.collect(RequestedPermissionsEmitter(collector))
    }
}
