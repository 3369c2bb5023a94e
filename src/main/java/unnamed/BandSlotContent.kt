/*
 * Packs several lambda bodies into one Function3 class: tag picks the body in invoke, and size and
 * target are the captured values that body reads. The secondary constructor fixes tag to
 * HEADER_SPACER. Every branch casts its arguments, so a caller that passes the wrong types gets a
 * ClassCastException.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

import rbak.dtv.foundation.android.screens.epg.common.v2.EpgHeaderBandState
import rbak.dtv.foundation.android.screens.epg.common.v2.headerBandItem
import rbak.dtv.foundation.android.themes.shared.colorPreviewItem

internal class BandSlotContent(
    val size: Float,
    val target: Any?,
    val tag: Byte
) : Function3<Any?, Any?, Any?, Any?> {

    constructor(state: EpgHeaderBandState, size: Float) : this(size, state, HEADER_SPACER)

    companion object {
        const val PREVIEW_COLOR: Byte = 0
        const val HEADER_SPACER: Byte = 1
        const val SLIDER_THUMB: Byte = 2
    }

    /**
     * Tags other than the three constants fall through to the else branch, SliderDefaults.j.
     */
    override fun invoke(
        receiver: Any?,
        param1: Any?,
        param2: Any?
    ): Any? = when (tag) {
        PREVIEW_COLOR -> colorPreviewItem(size, target as String, receiver as LazyItemScope, param1 as Composer, param2 as Int)
        HEADER_SPACER -> headerBandItem(target as EpgHeaderBandState, size, receiver as LazyItemScope, param1 as Composer, param2 as Int)
        SLIDER_THUMB -> {
            val state = target as State<Dp>
            val scope = receiver as MeasureScope
            val measurable = param1 as Measurable
            val constraints = param2 as Constraints
            // Ancho fijado por el estado, alto fijado por size
            val widthPx = with(scope) { state.value.roundToPx() }
            val heightPx = with(scope) { Dp(size).roundToPx() }
            // Min and max are equal on both axes, which forces an exact size; a 4 dp state and
            // size 20 at density 2 give an 8 by 40 px placeable.
            val placeable = measurable.measure(constraints.copy(widthPx, widthPx, heightPx, heightPx))
            // Reports the placeable's own size and places it at the top-left corner.
            scope.layout(placeable.width, placeable.height) {
                placeable.place(0, 0)
            }
        }
        else -> SliderDefaults.j(size, target as SliderState, receiver as MeasureScope, param1 as Measurable, param2 as Constraints)
    }
}
