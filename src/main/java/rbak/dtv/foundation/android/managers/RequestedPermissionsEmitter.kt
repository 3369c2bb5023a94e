/*
 * Maps each preferences snapshot to the saved set of requested permission strings and passes it
 * downstream.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences

internal class RequestedPermissionsEmitter(
    private val downstream: FlowCollector<Set<String>>
) : FlowCollector<MutablePreferences> {

    override suspend fun emit(value: MutablePreferences) {
        // An absent key yields an empty set, so collectors never receive null.
        val permissions = value[AppConfigManager.Keys.REQUESTED_PERMISSIONS] ?: emptySet()
        downstream.emit(permissions)
    }
}
