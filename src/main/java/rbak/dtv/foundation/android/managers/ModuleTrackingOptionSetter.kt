package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.managers.AppConfigManager.Keys
import rbak.dtv.foundation.android.models.enums.FeatureState
import unnamed.MetadataHolder

internal suspend fun applyModuleTrackingOption(metadata: MetadataHolder, option: FeatureState?)
{
    // Null removes the key instead of storing an empty string, so readers see no override.
    if ( option != null ) {
        metadata.set(Keys.MODULE_TRACKING_OVERRIDE, option.name)
    } else metadata.remove(Keys.MODULE_TRACKING_OVERRIDE)
}
