/*
 * Exposes the device ID as a cold flow: every collect starts a fresh collection of the source
 * through a DeviceIdEmitter, one emission per snapshot.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences

internal class DeviceIdFlow(private val source: Flow<MutablePreferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(DeviceIdEmitter(collector))
    }
}
