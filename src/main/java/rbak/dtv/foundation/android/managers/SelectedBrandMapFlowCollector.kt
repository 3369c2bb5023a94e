/*
 * Maps each preferences snapshot to its stored brand value.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences

internal class SelectedBrandMapFlowCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
                // A value that is not a MutablePreferences throws ClassCastException here.
                val preferences = value as MutablePreferences
                // Emits null when no brand is stored, because unlike the feature-state readers
                // this one has no fallback value and catches no errors.
                downstream.emit(preferences.get(AppConfigManager.Keys.BRAND))
            }
}
