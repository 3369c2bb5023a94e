/*
 * Turns each upstream Preferences snapshot into the in-app messages FeatureState and forwards it,
 * defaulting to ENABLED rather than DISABLED.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.models.enums.FeatureState
import timber.log.Timber
import androidx.datastore.preferences.core.Preferences

internal class InAppMessagesOptionCollector<T>(private val downstream: FlowCollector<FeatureState>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // An absent key and an unknown name such as "Off" both yield ENABLED; only the unknown
        // name is logged.
        val option = try {
            preferences[AppConfigManager.Keys.IN_APP_MESSAGES]
                .let { it as String? }
                ?.let { FeatureState.valueOf(it) } ?: FeatureState.ENABLED
        } catch (e: Exception) {
            Timber.e("Failed to get in-app messaging setting: $e")
            FeatureState.ENABLED
        }
        downstream.emit(option)
    }
}
