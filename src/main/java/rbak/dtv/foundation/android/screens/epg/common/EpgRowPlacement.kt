/*
 * Keeps a row's latest layout coordinates and turns them into on-screen bounds when asked.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.unit.toSize

internal class EpgRowPlacement {
    var coordinates: LayoutCoordinates? = null

    fun boundsOnScreen(): Rect? {
        // Yields null when no coordinates are set or the layout is detached, instead of querying a
        // detached node.
        val attached = coordinates?.takeIf(LayoutCoordinates::isAttached) ?: return null
        return Rect(
            offset = attached.positionOnScreen(),
            size = attached.size.toSize(),
        )
    }
}
