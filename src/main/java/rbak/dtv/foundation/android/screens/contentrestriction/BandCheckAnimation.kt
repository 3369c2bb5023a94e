/*
 * Animates one row's included state through four Compose Animatable values that the UI reads for a
 * pop's scale and alpha and for the check's drawing progress and alpha. animateTo does nothing
 * when the state is unchanged. When including, it resets all four values and runs them together
 * with a per-row delay. When excluding, it fades the check out, and it suspends until every
 * launched animation ends.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Starting values follow initialIncluded, so a row that begins included shows a finished check
 * without animating.
 */
class BandCheckAnimation(initialIncluded: Boolean) {
    val popScale = Animatable(1f)
    val popAlpha = Animatable(1f)
    val checkProgress = Animatable(if (initialIncluded) 1f else 0f)
    val checkAlpha = Animatable(if (initialIncluded) 1f else 0f)

    /**
     * Set before animating, so a repeat call with the same value returns at once even if the
     * earlier animation was cancelled midway.
     */
    private var included = initialIncluded

    suspend fun animateTo(isIncluded: Boolean, rowIndex: Int) {
        if (isIncluded == included) return
        included = isIncluded

        coroutineScope {
            if (isIncluded) {
                // For example, rowIndex 3 waits 165 ms, and its check starts at 265 ms.
                val stagger = rowIndex * 55

                // Snapping first restarts the pop from a small transparent dot, even over a
                // running exclude animation.
                popScale.snapTo(0.25f)
                popAlpha.snapTo(0f)
                checkProgress.snapTo(0f)
                checkAlpha.snapTo(0f)

                launch {
                    popScale.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(
                            durationMillis = 150,
                            delayMillis = stagger,
                            easing = BandStepperEasing
                        )
                    )
                }
                launch {
                    popAlpha.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(
                            durationMillis = 150,
                            delayMillis = stagger,
                            easing = BandStepperEasing
                        )
                    )
                }
                // Starts 100 ms after the pop, while the 150 ms pop is still finishing.
                launch {
                    checkProgress.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(
                            durationMillis = 150,
                            delayMillis = stagger + 100,
                            easing = BandStepperEasing
                        )
                    )
                }
                launch {
                    checkAlpha.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(
                            durationMillis = 100,
                            delayMillis = stagger + 100,
                            easing = BandStepperEasing
                        )
                    )
                }
            } else {
                // No stagger here, and checkProgress is left unchanged, so the check vanishes only
                // through checkAlpha.
                launch {
                    popScale.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(durationMillis = 150, easing = BandStepperEasing)
                    )
                }
                launch {
                    popAlpha.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(durationMillis = 150, easing = BandStepperEasing)
                    )
                }
                launch {
                    checkAlpha.animateTo(
                        targetValue = 0f,
                        animationSpec = tween(durationMillis = 100, easing = BandStepperEasing)
                    )
                }
            }
        }
    }
}
