package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The colours of a TV surface in one focus state: its container, its text ([content]) and its
 * secondary labels ([contentVariant]).
 */
data class SurfaceColors(
    val container: Color,
    val content: Color,
    val contentVariant: Color,
) {
    val containerColor: Color get() = container
    val contentColor: Color get() = content
    val textColor: Color get() = content
    val labelColor: Color get() = contentVariant
}
