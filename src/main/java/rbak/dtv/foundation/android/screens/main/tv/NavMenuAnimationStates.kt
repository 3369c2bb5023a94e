/*
 * Computes three animated floats for the navigation menu from the opened flag: icon scale, label
 * scale and icon background alpha. Each comes from a separate animateSizeAsState call that gets
 * the flag, a pair of frame lists and a duration from NavMenuConstants.
 */
package rbak.dtv.foundation.android.screens.main.tv

import androidx.compose.runtime.Composable

internal object NavMenuAnimationStates {

    /**
     * Must be called from composition, and the returned numbers are the current values of the
     * three states.
     */
    @Composable
    fun getAnimationStates(
        isOpened: Boolean,
    ): Triple<Float, Float, Float> {
        // Icon scale gets frames 1, 0.5, 0 as starting sizes and the reverse as ending sizes, over
        // 100 ms.
        val iconScaleAnimationState = animateSizeAsState(
            isVisible = isOpened,
            startingSizes = NavMenuConstants.OPENING_ICON_SCALE_FRAMES,
            endingSizes = NavMenuConstants.CLOSING_ICON_SCALE_FRAMES,
            duration = NavMenuConstants.ICON_SCALE_ANIMATION_DURATION_MS,
            animationLabel = "IconScaleAnimation"
        )

        // Label scale gets the same frame values but a longer 150 ms duration.
        val labelScaleAnimationState = animateSizeAsState(
            isVisible = isOpened,
            startingSizes = NavMenuConstants.OPENING_TEXT_SCALE_FRAMES,
            endingSizes = NavMenuConstants.CLOSING_TEXT_SCALE_FRAMES,
            duration = NavMenuConstants.TEXT_SCALE_ANIMATION_DURATION_MS,
            animationLabel = "TextScaleAnimation"
        )

        // Background alpha reuses the icon scale duration and frame values, so its inputs match
        // the icon scale call.
        val iconBackgroundAlphaAnimationState = animateSizeAsState(
            isVisible = isOpened,
            startingSizes = NavMenuConstants.OPENING_ICON_BACKGROUND_ALPHA_FRAMES,
            endingSizes = NavMenuConstants.CLOSING_ICON_BACKGROUND_ALPHA_FRAMES,
            duration = NavMenuConstants.ICON_SCALE_ANIMATION_DURATION_MS,
            animationLabel = "IconBackgroundAlphaAnimation"
        )

        // The three values are passed to Triple by position: icon scale, then label scale, then
        // background alpha.
        return Triple(
            iconScaleAnimationState.value,
            labelScaleAnimationState.value,
            iconBackgroundAlphaAnimationState.value
        )
    }
}
