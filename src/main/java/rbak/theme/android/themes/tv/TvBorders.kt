package rbak.theme.android.themes.tv

import unnamed.BorderWidths
import unnamed.Borders

/**
 * Every width uses the BorderWidths defaults; nothing is overridden here.
 */
@androidx.compose.runtime.Composable
fun getTvBorders(): Borders =
    BorderWidths(
    )
