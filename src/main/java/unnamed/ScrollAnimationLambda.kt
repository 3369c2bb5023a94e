/*
 * Builds the coroutine effect that drives a progress animation from changes in play state. When
 * playback turns on and restartOnPlay is set, it first snaps progress back to its start under the
 * animatable's mutex. It then records the play state in wasPlaying and, while playing, runs the
 * animation under the same mutex.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal fun ScrollAnimationLambda(
    isPlaying: Boolean,
    restartOnPlay: Boolean,
    animatable: ProgressAnimatable,
    composition: AnimationComposition?,
    iterations: Int,
    reverseOnRepeat: Boolean,
    speed: Float,
    playbackRange: PlaybackRange?,
    ignoreSystemAnimationsDisabled: Boolean,
    wasPlaying: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = effect@{
    // Jump back to the start when playback begins again
    if (isPlaying && !wasPlaying.value && restartOnPlay) {
        val impl = animatable as ProgressAnimatableImpl
        val currentComposition = impl.compositionState.value
        // With a clip spec set, the effect stops here, so wasPlaying is not updated and no
        // animation starts.
        if (impl.clipSpecState.value != null) {
            Failures.notSupported()
            return@effect
        }
        val currentSpeed = impl.speedState.value
        val targetProgress =
            if (currentSpeed < 0.0F && currentComposition == null || currentComposition != null && currentSpeed < 0.0F) {
                1.0F
            } else {
                0.0F
            }
        val snapComposition = impl.compositionState.value
        // Frame time is reset only when the snap actually moves progress.
        val resetFrameTime = targetProgress != impl.progressState.value
        impl.mutex.mutate {
            impl.snapTo(snapComposition, targetProgress, resetFrameTime)
        }
    }
    // This is recorded after the restart check so that the change from false to true can be seen.
    wasPlaying.value = isPlaying
    if (isPlaying) {
        val impl = animatable as ProgressAnimatableImpl
        val progress = impl.progressState.value
        val iteration = impl.currentIteration()
        impl.mutex.mutate {
            impl.runAnimation(
                iteration,
                iterations,
                reverseOnRepeat,
                speed,
                composition,
                progress,
                ignoreSystemAnimationsDisabled,
                playbackRange,
            )
        }
    }
}
