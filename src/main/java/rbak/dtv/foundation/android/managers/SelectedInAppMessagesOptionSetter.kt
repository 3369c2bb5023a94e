package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.managers.AppConfigManager.Keys
import rbak.dtv.foundation.android.models.enums.FeatureState
import unnamed.MetadataHolder

internal suspend fun applySelectedInAppMessagesOption(metadata: MetadataHolder, option: FeatureState)
{
    // Stores the constant's name, so renaming a FeatureState constant changes the stored string.
    metadata.set(Keys.IN_APP_MESSAGES, option.name)
}
