/*
 * Text layout callback that does nothing when disabled. On visual overflow it stores the layout's
 * max width in widthState and reports true. Otherwise, when width checking is on and the width
 * differs from the stored one, it reports false with offset 0.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.TextLayoutResult

internal class OverflowDetector(
    private val enabled: Boolean,
    private val onResult: (Boolean, Int) -> Unit,
    private val maxLines: Int,
    private val checkWidthChange: Boolean,
    private val widthState: MutableIntState,
) : Function1<TextLayoutResult, Unit> {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        val currentWidth = textLayoutResult.layoutInput.constraints.maxWidth

        if (enabled) {
            if (textLayoutResult.hasVisualOverflow) {
                widthState.intValue = currentWidth
                // maxLines must be at least 1; with 3 the offset is the end of the third line.
                onResult(true, textLayoutResult.getLineEnd(maxLines - 1))
            } else if (checkWidthChange && currentWidth != widthState.intValue) {
                onResult(false, 0)
            }
        }
    }
}
