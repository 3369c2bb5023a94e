/*
 * Forwards the first-launch flag from each preferences update, emitting null when the key was
 * never set instead of skipping the update.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialFirstLaunchCollector(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[CacheManager.Keys.FIRST_LAUNCH])
    }
}
