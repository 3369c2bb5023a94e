package unnamed

import androidx.compose.ui.graphics.Color

/** This colour with its alpha set to [alpha], from 0 (transparent) to 1 (opaque). */
infix fun Color.withAlpha(alpha: Float): Color = copy(alpha = alpha)
