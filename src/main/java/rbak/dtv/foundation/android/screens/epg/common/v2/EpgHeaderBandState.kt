package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import rbak.dtv.foundation.android.extensions.HeaderCollapseState

/**
 * Hoisted state shared between the header band's measurement and the scrollable
 * content's reserved inset.
 *
 * @property headerCollapse The collapsing-header state whose collapsed height is subtracted out.
 */
@Stable
class EpgHeaderBandState(private val headerCollapse: HeaderCollapseState) {

    /**
     * Measured band height plus the collapsed header height, in pixels.
     */
    var expandedInsetPx by mutableIntStateOf(0)
        /**
         * Only onBandMeasured writes this, so insetPx stays 0 until the first measurement.
         */
        private set

    /**
     * Vertical space the band reserves at the top of the scrollable content, in pixels:
     * the part of [expandedInsetPx] below the collapsed header, never negative.
     * Zero until the band has been measured.
     */
    val insetPx: Int
        get() = (expandedInsetPx - headerCollapse.collapsedHeightPx).coerceAtLeast(0)

    /**
     * Date-selector content rendered inside the header band.
     */
    var selector: (@Composable () -> Unit)? by mutableStateOf(null)

    /**
     * Records the band's measured [solidHeightPx]; the expanded inset is that height
     * plus the collapsed header height.
     */
    fun onBandMeasured(solidHeightPx: Int) {
        // Storing the collapsed height here means insetPx gives back the solid height. Example:
        // collapsed 56, solid 120 gives 176 and an inset of 120. If the collapsed height later
        // rises to 200 without re-measuring, the inset clamps to 0.
        expandedInsetPx = headerCollapse.collapsedHeightPx + solidHeightPx
    }
}
