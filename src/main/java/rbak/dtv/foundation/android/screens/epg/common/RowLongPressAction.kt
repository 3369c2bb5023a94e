package rbak.dtv.foundation.android.screens.epg.common

import unnamed.ProductModel

/** Long-press handler that reports the pressed [program] and the row's on-screen bounds to [onLongPress]. */
internal class RowLongPressAction(
    private val onLongPress: (ProductModel, androidx.compose.ui.unit.IntRect) -> Unit,
    private val program: ProductModel,
    private val rowPlacement: EpgRowPlacement,
) : () -> Unit {
    override operator fun invoke() {
        // Bounds are read when the press happens, not when the action is built.
        onLongPress(program, rowPlacement.boundsOnScreen())
    }
}
