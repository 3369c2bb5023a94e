/*
 * Turns each upstream Preferences snapshot into the entitlement debug override FeatureState and
 * forwards it downstream.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.models.enums.FeatureState
import timber.log.Timber
import androidx.datastore.preferences.core.Preferences

internal class EntitlementDebugOptionCollector<T>(private val downstream: FlowCollector<FeatureState>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast is outside the try, so a non-Preferences value throws instead of falling back.
        val preferences = value as Preferences
        // A missing key gives DISABLED; valueOf is case-sensitive, so a stored "enabled" throws,
        // is logged, and yields DISABLED.
        val option = try {
            preferences[AppConfigManager.Keys.ENTITLEMENT_DEBUG_OPTION]
                .let { it as String? }
                ?.let { FeatureState.valueOf(it) } ?: FeatureState.DISABLED
        } catch (e: Exception) {
            Timber.e("Failed to get override entitlement setting: $e")
            FeatureState.DISABLED
        }
        downstream.emit(option)
    }
}
