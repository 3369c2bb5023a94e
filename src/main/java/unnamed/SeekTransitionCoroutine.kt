/*
 * Seeks a seekable transition to the given progress, toward the screen just before the last one.
 */
package unnamed

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.runtime.State

suspend fun seekTransition(
    transitionState: SeekableTransitionState<LifecycleHolder>,
    progress: Float,
    deferredScreens: State<List<LifecycleHolder>>,
) {
    // Seek toward the second-to-last entry of the list
    if (deferredScreens.value.size > 1) {
        // With screens A, B and C, the target is B. With one screen or none, nothing happens.
        val targetScreen = deferredScreens.value[deferredScreens.value.size - 2]
        transitionState.seekTo(progress, targetScreen)
    }
}
