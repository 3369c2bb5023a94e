/*
 * Turns each preferences snapshot into a FeatureState for a downstream collector, emitting one
 * value per snapshot from the stored enum name.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.models.enums.FeatureState
import timber.log.Timber
import androidx.datastore.preferences.core.MutablePreferences

internal class AdsOptionEmitter(
    private val downstream: FlowCollector<FeatureState>
) : FlowCollector<MutablePreferences> {

    override suspend fun emit(value: MutablePreferences) {
        // Missing or unparsable values fall back to ENABLED
        val adsOption = try {
            // valueOf reverses the name written by saveAdsOption; an unrecognised name throws and
            // lands in the catch.
            value[AppConfigManager.Keys.ADS_OPTION]?.let { FeatureState.valueOf(it) } ?: FeatureState.ENABLED
        } catch (e: Exception) {
            Timber.e("Failed to get ads setting: $e")
            downstream.emit(FeatureState.ENABLED)
            return
        }
        // Outside the try, so exceptions thrown by the downstream collector propagate instead of
        // being logged.
        downstream.emit(adsOption)
    }
}
