/*
 * Turns each preference snapshot into an optional FeatureState override by reading the stored
 * constant name, then hands the result, or null, to the wrapped collector.
 */
package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.managers.AppConfigManager.Keys
import rbak.dtv.foundation.android.models.enums.FeatureState
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences
import unnamed.concatWithException

class ModuleTrackingOptionCollector(private val collector: FlowCollector<FeatureState?>): FlowCollector<MutablePreferences>
{
    // An empty or invalid stored value yields no override
    override suspend fun emit(value: MutablePreferences) = collector.emit( try {
        // valueOf needs an exact, case-sensitive constant name, and the empty check keeps a blank
        // value from reaching it; an unknown name throws, which the catch below handles.
        value.get(Keys.MODULE_TRACKING_OVERRIDE)?.takeIf { it.isNotEmpty() }?.let(FeatureState::valueOf)
    } catch (error: Exception) {
        // The failure is logged and swallowed, so one bad stored value emits null instead of
        // failing the collecting flow.
        Timber.e(concatWithException("Failed to get module tracking override setting: ", error))
        null
    } )
}
