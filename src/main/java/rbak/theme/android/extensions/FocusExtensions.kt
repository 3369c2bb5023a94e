package rbak.theme.android.extensions

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** Whether the rows of the current screen take the focus when they are first shown. */
val LocalShouldRequestFocus: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
