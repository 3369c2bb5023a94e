package unnamed

import androidx.compose.runtime.compositionLocalOf

/**
 * The bottom edge of the mobile top bar in window coordinates (px), which MobileContainerView
 * provides to its content; 0 until the top bar has been laid out.
 */
val LocalTopBarBottomBound = compositionLocalOf { 0f }
