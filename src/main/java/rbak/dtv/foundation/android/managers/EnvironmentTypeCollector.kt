/*
 * Forwards the stored environment string from each Preferences snapshot downstream unchanged,
 * emitting null when the key is absent.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class EnvironmentTypeCollector<T>(private val downstream: FlowCollector<String?>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        val environmentType = (value as Preferences)[AppConfigManager.Keys.ENVIRONMENT]

        downstream.emit(environmentType)
    }
}
