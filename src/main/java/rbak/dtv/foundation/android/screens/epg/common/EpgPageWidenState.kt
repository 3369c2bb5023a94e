/*
 * Wraps a float snapshot state so widen progress can be shared and observed across composables.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.runtime.mutableFloatStateOf

class EpgPageWidenState {
    private val _progress = mutableFloatStateOf(0f)
    var progress: Float
        get() = _progress.floatValue
        set(value) {
            _progress.floatValue = value
        }
}
