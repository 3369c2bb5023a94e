package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * [PaddingValues] that adds a dynamic [EpgHeaderBandState.insetPx] to the
 * content's top padding.
 *
 * @property band The header band state that owns the measured inset.
 * @property density Density used to convert from the band's [EpgHeaderBandState.insetPx].
 * @property padding Base padding values to delegate left/right/bottom to.
 */
@Stable
class EpgHeaderBandPaddingValues(
    private val band: EpgHeaderBandState,
    private val density: Density,
    private val padding: PaddingValues,
) : PaddingValues {
    override fun calculateLeftPadding(layoutDirection: LayoutDirection) =
        padding.calculateLeftPadding(layoutDirection)

    override fun calculateRightPadding(layoutDirection: LayoutDirection) =
        padding.calculateRightPadding(layoutDirection)

    /**
     * The inset is read on every call rather than captured, so the same instance follows band
     * changes. Example: 8.dp base, 48px inset at density 2 gives 32.dp.
     */
    override fun calculateTopPadding() = padding.calculateTopPadding() + bandInset

    override fun calculateBottomPadding() = padding.calculateBottomPadding()

    /**
     * A getter, not a stored value, so each read converts the current insetPx.
     */
    private val bandInset: Dp
        get() = with(density) { band.insetPx.toDp() }
}
