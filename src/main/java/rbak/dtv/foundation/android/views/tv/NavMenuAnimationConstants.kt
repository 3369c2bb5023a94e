/*
 * Holds fixed pixel sequences and a duration for a nav menu background animation; the last opening
 * width and height (336, 1000) equal the first closing ones.
 */
package rbak.dtv.foundation.android.views.tv

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

internal object NavMenuAnimationConstants {
    const val BACKGROUND_ANIMATION_DURATION_MS = 300
    val OPENING_FRAME_WIDTHS_PX = persistentListOf(164, 178, 222, 268, 297, 318, 330, 333, 334, 336, 336)
    val OPENING_FRAME_HEIGHTS_PX = persistentListOf(60, 113, 336, 561, 722, 820, 850, 925, 975, 990, 1000)
    val OPENING_FRAME_OFFSETS_PX = persistentListOf(0, -6, -12, -20)
    val CLOSING_FRAME_WIDTHS_PX = persistentListOf(336, 220, 205, 174, 170, 164)
    val CLOSING_FRAME_HEIGHTS_PX = persistentListOf(1000, 316, 246, 87, 81, 60)
    /**
     * Reverses the opening offsets, so 0, -6, -12, -20 becomes -20, -12, -6, 0.
     */
    val CLOSING_FRAME_OFFSETS_PX = OPENING_FRAME_OFFSETS_PX.reversed().toPersistentList()
}
