/*
 * Fixed nav menu layout values in pixels, animation durations in milliseconds, and keyframe lists
 * for the scale and alpha animations.
 */
package rbak.dtv.foundation.android.screens.main.tv

import kotlinx.collections.immutable.persistentListOf

internal object NavMenuConstants {
    // Sizes
    const val BUTTON_WIDTH_PX = 316
    const val BUTTON_HEIGHT_PX = 80
    const val CHEVRON_SIZE_PX = 28
    const val ICON_VIEW_SIZE_PX = 48

    // Padding/Spacing
    const val MENU_START_PADDING_PX = 46
    const val BACKGROUND_TOP_PADDING_PX = 60
    const val ROW_START_PADDING_PX = 28
    const val ROW_TOP_PADDING_PX = 50
    const val CHEVRON_TOP_PADDING_PX = 17
    const val BUTTON_HORIZONTAL_SPACING_PX = 16
    const val VERTICAL_SPACING_PX = 8
    const val OPENED_MENU_SPACING_PX = 32

    // Animations
    const val MAIN_ANIMATION_DURATION_MS = 300
    const val CHEVRON_ANIMATION_DURATION_MS = 500
    const val TEXT_SCALE_ANIMATION_DURATION_MS = 150
    const val ICON_SCALE_ANIMATION_DURATION_MS = 100

    /**
     * persistentListOf gives immutable lists, so callers cannot change these shared frames.
     */
    val OPENING_ICON_SCALE_FRAMES = persistentListOf(1f, 0.5f, 0f)
    val OPENING_ICON_BACKGROUND_ALPHA_FRAMES = persistentListOf(1f, 0.5f, 0f)
    val OPENING_TEXT_SCALE_FRAMES = persistentListOf(1f, 0.5f, 0f)
    /**
     * Each closing list is its opening list in reverse order, from 0 through 0.5 to 1.
     */
    val CLOSING_ICON_SCALE_FRAMES = persistentListOf(0f, 0.5f, 1f)
    val CLOSING_ICON_BACKGROUND_ALPHA_FRAMES = persistentListOf(0f, 0.5f, 1f)
    val CLOSING_TEXT_SCALE_FRAMES = persistentListOf(0f, 0.5f, 1f)
}
