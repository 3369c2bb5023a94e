package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Density
import kotlin.math.abs

internal class EpgChannelWheelNestedScrollConnection(
    private val density: Density,
) : NestedScrollConnection {
    // Consumes the horizontal part of the scroll unless the vertical part exceeds one density unit
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = when {
        // density.density is pixels per dp, so the threshold is 1dp. At 2.75, a 3px vertical move
        // leaves everything unconsumed.
        abs(available.y) > density.density -> Offset.Zero
        else -> Offset(x = available.x, y = 0f)
    }
}
