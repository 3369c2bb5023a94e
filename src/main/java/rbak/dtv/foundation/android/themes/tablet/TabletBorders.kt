package rbak.dtv.foundation.android.themes.tablet

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import unnamed.Borders
import unnamed.DimensionsHolder

/**
 * Represents the border styles for a tablet device.
 * @return A `Borders` instance containing the border styles for a tablet.
 */
@Composable
fun getTabletBorders() : Borders {
    // Every border width equals the zero dimension.
    return object : Borders {
        override val none = DimensionsHolder.dimensions.zero().value
        /**
         * thin, medium and thick alias none, so changing the zero dimension changes all four
         * widths together.
         */
        override val thin = none
        override val medium = none
        override val thick = none
    }
}
