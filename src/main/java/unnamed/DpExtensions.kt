package unnamed

import androidx.compose.ui.unit.Dp

/** This padding with [other] added, e.g. a display cutout plus the layout's own margin. */
fun Dp.plusPadding(other: Dp): Dp = this + other
