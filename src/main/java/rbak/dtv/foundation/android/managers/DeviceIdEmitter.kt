/*
 * Forwards the stored device ID from each preferences snapshot to a nullable-string collector,
 * emitting null while no ID has been saved.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences

internal class DeviceIdEmitter(
    private val downstream: FlowCollector<String?>
) : FlowCollector<MutablePreferences> {

    override suspend fun emit(value: MutablePreferences) {
        downstream.emit(value[AppConfigManager.Keys.DEVICE_ID])
    }
}
