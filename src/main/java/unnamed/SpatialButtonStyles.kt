package unnamed

import androidx.compose.foundation.style.Style
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The styles a spatial (XR) button variant gives its body and its icon. */
interface StyleHolder {
    fun baseStyle(): Style

    fun iconStyle(): Style
}

/** The spatial button variants; the standard one keeps the button's own look. */
enum class SpatialButtonVariant : StyleHolder {
    standard;

    override fun baseStyle(): Style = Style

    override fun iconStyle(): Style = Style
}

/** The extra style of the jump-to-live spatial button: none beyond its variant. */
object AnimatorEndListener2 {
    val style: Style = Style
}

/** The extra styles of the player's spatial buttons. */
object UiStyle {
    val Default: Style = Style
}

/** The spatial button variant of the player's option buttons. */
val PlayerButtonColors: StyleHolder = SpatialButtonVariant.standard

/** The size and extra style of the spatial player's option buttons. */
val DefaultIconButtonSize: Dp = 28.dp
val DefaultIconButtonStyle: Style = Style
