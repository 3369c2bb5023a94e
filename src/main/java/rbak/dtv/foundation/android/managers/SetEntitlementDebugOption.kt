package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.models.enums.FeatureState
import unnamed.pp7

internal class SetEntitlementDebugOption(
    private val option: FeatureState
) {
    /**
     * option.name must stay parseable by FeatureState.valueOf in EntitlementDebugOptionCollector.
     */
    suspend operator fun invoke(preferences: pp7) {
        preferences.e(AppConfigManager.Keys.ENTITLEMENT_DEBUG_OPTION, option.name)
    }
}
