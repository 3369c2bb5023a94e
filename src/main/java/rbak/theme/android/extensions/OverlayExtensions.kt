package rbak.theme.android.extensions

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** Whether an overlay (a dialog or a full-screen layer) currently covers the screen's content. */
val LocalIsOverlayVisible: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
