/*
 * Moves a seekable Compose transition: a positive fraction seeks to that point, and exactly zero
 * snaps to targetState. Negative or NaN fractions do nothing.
 */
package unnamed

import androidx.compose.animation.core.SeekableTransitionState

suspend fun SeekAndSnapSuspend(
    fraction: Float,
    transitionState: SeekableTransitionState<LifecycleHolder>,
    targetState: LifecycleHolder
) {
    if (fraction > 0.0f) {
        transitionState.seekTo(fraction)
    }
    if (fraction == 0.0f) {
        transitionState.snapTo(targetState)
    }
}
