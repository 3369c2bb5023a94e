package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.models.enums.FeatureState
import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the name of the selected ads option under [AppConfigManager.Keys.ADS_OPTION].
 *
 * @param statement The preferences being edited.
 * @param option The [FeatureState] to store.
 */
fun AppConfigManager.saveAdsOption(
    statement: MutablePreferences,
    option: FeatureState
) {
    // Stored by enum name for valueOf; renaming a constant makes older stored values read as
    // ENABLED.
    statement[AppConfigManager.Keys.ADS_OPTION] = option.name
}
