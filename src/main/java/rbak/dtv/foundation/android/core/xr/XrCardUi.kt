package rbak.dtv.foundation.android.core.xr

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/** Abstraction for XR-specific card UI. */
interface XrCardUi {
    /** Clickable area of a card. */
    @Composable
    fun ClickableArea(
        modifier: Modifier,
        shape: Shape,
        content: @Composable (Modifier, ((Float, Float) -> Unit)?, (() -> Unit)?) -> Unit,
    )

    /** Interactive nested action button. */
    @Composable
    fun NestedAction(
        text: String,
        shape: Shape,
        onClick: () -> Unit,
        content: @Composable () -> Unit,
    )
}
