package rbak.dtv.foundation.android.screens.main.tv

import androidx.compose.runtime.Composable

internal object NavMenuAnimationStates {

    /**
     * Composable, so it must run inside composition. All three animations are driven by the same
     * isOpened flag.
     */
    @Composable
    fun getAnimationStates(
        isOpened: Boolean,
    ): Triple<Float, Float, Float> {
        val iconScaleAnimationState = animateSizeAsState(
            stateExpected = isOpened,
            openingStatesBounds = NavMenuConstants.OPENING_ICON_SCALE_FRAMES,
            closingStatesBounds = NavMenuConstants.CLOSING_ICON_SCALE_FRAMES,
            animationDuration = NavMenuConstants.ICON_SCALE_ANIMATION_DURATION_MS,
            animationName = "IconScaleAnimation"
        )

        val labelScaleAnimationState = animateSizeAsState(
            stateExpected = isOpened,
            openingStatesBounds = NavMenuConstants.OPENING_TEXT_SCALE_FRAMES,
            closingStatesBounds = NavMenuConstants.CLOSING_TEXT_SCALE_FRAMES,
            animationDuration = NavMenuConstants.TEXT_SCALE_ANIMATION_DURATION_MS,
            animationName = "TextScaleAnimation"
        )

        // Uses the icon scale duration, so the background alpha stays in step with the icon scale.
        val iconBackgroundAlphaAnimationState = animateSizeAsState(
            stateExpected = isOpened,
            openingStatesBounds = NavMenuConstants.OPENING_ICON_BACKGROUND_ALPHA_FRAMES,
            closingStatesBounds = NavMenuConstants.CLOSING_ICON_BACKGROUND_ALPHA_FRAMES,
            animationDuration = NavMenuConstants.ICON_SCALE_ANIMATION_DURATION_MS,
            animationName = "IconBackgroundAlphaAnimation"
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
