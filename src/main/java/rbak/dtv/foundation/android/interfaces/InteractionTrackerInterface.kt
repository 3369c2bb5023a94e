/*
 * Declares how an interaction source is set, read, reset and scoped around an action, and exposes
 * the tracker to Compose through a static composition local.
 */
package rbak.dtv.foundation.android.interfaces

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

interface InteractionTrackerInterface {
    fun setInteractionSource(source: String?)

    fun getLastInteractionSource(): String?

    fun resetLastInteractionSource()

    fun <T> withInteractionSource(
        source: String?,
        action: () -> T
    ): T

    fun <T, R> withInteractionSource(
        source: String?,
        parameters: T,
        action: (T) -> R,
    ): R
}

val LocalInteractionTracker: ProvidableCompositionLocal<InteractionTrackerInterface> =
    staticCompositionLocalOf<InteractionTrackerInterface> {
        // Reading the local with no provider throws IllegalStateException.
        error("No InteractionTracker provided")
    }
