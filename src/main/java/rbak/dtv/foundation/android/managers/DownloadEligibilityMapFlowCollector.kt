package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.models.enums.FeatureState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import androidx.datastore.preferences.core.MutablePreferences

internal class DownloadEligibilityMapFlowCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
                // This cast is outside the try, so a non-MutablePreferences value still throws.
                val preferences = value as MutablePreferences
                // Missing or unparsable stored values fall back to DISABLED
                downstream.emit(
                    try {
                        (preferences.get(AppConfigManager.Keys.DOWNLOAD_ELIGIBILITY_DEBUG_OPTION) as String?)?.let {
                            // valueOf needs an exact FeatureState constant name; a non-String
                            // stored value fails the cast and is caught.
                            FeatureState.valueOf(it)
                        } ?: FeatureState.DISABLED
                    } catch (e : Exception) {
                        // Only the lookup is guarded; errors from the downstream emit propagate.
                        Timber.e("Failed to get override download eligibility setting: " + e)
                        FeatureState.DISABLED
                    }
                )
            }
}
