package rbak.dtv.foundation.android.screens.epg.common

import unnamed.ProductModel

/** Click handler for a schedule bar — forwards [program] to [onClickInfo] unless the row is invisible. */
internal class RowClickAction(
    private val isRowInvisible: Boolean,
    private val onClickInfo: (ProductModel) -> Unit,
    private val program: ProductModel,
) : () -> Unit {
    override operator fun invoke() {
        // Visibility is fixed when the action is built, and an invisible row ignores clicks.
        if (!isRowInvisible) onClickInfo(program)
    }
}
