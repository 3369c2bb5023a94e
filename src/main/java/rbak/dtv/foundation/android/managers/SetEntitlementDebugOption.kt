/*
 * Stores the entitlement override as its enum name, the form EntitlementDebugOptionCollector
 * parses back with valueOf; DISABLED is written as "DISABLED".
 */
package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.models.enums.FeatureState
import androidx.datastore.preferences.core.MutablePreferences

internal class SetEntitlementDebugOption(
    private val option: FeatureState
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[AppConfigManager.Keys.ENTITLEMENT_DEBUG_OPTION] = option.name
    }
}
