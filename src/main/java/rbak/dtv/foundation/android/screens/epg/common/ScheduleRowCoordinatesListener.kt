package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.ui.layout.LayoutCoordinates

/** Routes a schedule row's layout coordinates into its [rowPlacement]. */
internal class ScheduleRowCoordinatesListener(
    private val rowPlacement: EpgRowPlacement,
) : (LayoutCoordinates) -> Unit {
    /**
     * Called on each layout pass, so the placement always holds the row's latest coordinates.
     */
    override operator fun invoke(coordinates: LayoutCoordinates) {
        rowPlacement.setCoordinates(coordinates)
    }
}
