/*
 * Writes the module tracking override as the enum constant name, the form
 * ModuleTrackingOptionCollector reads back with valueOf.
 */
package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.managers.AppConfigManager.Keys
import rbak.dtv.foundation.android.models.enums.FeatureState
import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun applyModuleTrackingOption(metadata: MutablePreferences, option: FeatureState?)
{
    // Null removes the key, so readers go back to emitting null.
    if ( option != null ) {
        metadata.set(Keys.MODULE_TRACKING_OVERRIDE, option.name)
    } else metadata.remove(Keys.MODULE_TRACKING_OVERRIDE)
}
