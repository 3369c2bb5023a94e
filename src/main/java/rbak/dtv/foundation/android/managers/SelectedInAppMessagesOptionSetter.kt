/*
 * Stores the chosen in-app messages FeatureState under its constant name; the option is non-null,
 * so this setter never removes the key.
 */
package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.managers.AppConfigManager.Keys
import rbak.dtv.foundation.android.models.enums.FeatureState
import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun applySelectedInAppMessagesOption(metadata: MutablePreferences, option: FeatureState)
{
    metadata.set(Keys.IN_APP_MESSAGES, option.name)
}
