/*
 * Holds snapshot state shared between callers and the anchor effect: a request counter that only
 * this class increments, and an at-anchor flag written from within the module.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class EpgScrollAnchorState {

    var scrollRequestVersion by mutableIntStateOf(0)
        private set

    var isAtAnchor by mutableStateOf(true)
        internal set

    fun requestScrollToAnchor() {
        scrollRequestVersion++
    }
}
