/*
 * Writes the chosen FeatureState into preferences as its enum name, which is the string form the
 * Datadog logs reader parses back with valueOf.
 */
package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.models.enums.FeatureState
import androidx.datastore.preferences.core.MutablePreferences

internal class DatadogDebugLogsOptionSetter(private val option: FeatureState) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
                    preferences.set(AppConfigManager.Keys.DATADOG_DEBUG_LOGS, option.name)
                }
}
