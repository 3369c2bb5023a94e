/*
 * Holds one FeatureState and, when invoked on MutablePreferences, stores its enum name under the
 * download eligibility debug key, replacing any earlier value.
 */
package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.models.enums.FeatureState
import androidx.datastore.preferences.core.MutablePreferences

internal class SetDownloadEligibilityDebugOption(
    private val option: FeatureState
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[AppConfigManager.Keys.DOWNLOAD_ELIGIBILITY_DEBUG_OPTION] = option.name
    }
}
