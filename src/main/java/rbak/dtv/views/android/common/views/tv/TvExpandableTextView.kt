/*
 * Shows text clipped to maxLines, either as plain text or, when requestFocus is true, inside a
 * button that calls onExpandClicked when clicked. In the button path, focusRequested decides
 * whether the button may take focus at all. A DisposableEffect grants that permission only after
 * the button has been placed and a frame has passed: at once, with an explicit focus request, when
 * expanded, or after a delay otherwise. FocusDisposable resets the flag each time the effect is
 * disposed, so every rerun applies the rule again. Overflow is reported through onTextLayout along
 * with the offset where the last visible line ends.
 */
package rbak.dtv.views.android.common.views.tv

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import rbak.dtv.views.android.common.models.CommonButtonColors
import rbak.dtv.views.android.common.models.CommonButtonScale
import rbak.dtv.views.android.common.models.CommonButtonShape
import rbak.dtv.views.android.common.views.common.CommonButtonView
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

@Composable
fun TvExpandableTextView(
    modifier: Modifier,
    text: AnnotatedString,
    focusable: Boolean,
    style: TextStyle = Theme.typography.body2,
    textColor: Color = Theme.colors.textSecondary,
    textAlign: TextAlign = TextAlign.Start,
    colors: CommonButtonColors = CommonButtonColors(
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        focusedContentColor = Theme.colors.light20,
    ),
    maxLines: Int = 3,
    requestFocus: Boolean,
    onTextLayout: (Boolean, Int) -> Unit,
    onExpandClicked: () -> Unit,
    expanded: Boolean,
) {
    // The remembered state and the focus requester live only in this branch, so toggling
    // requestFocus drops them and creates fresh ones.
    if (requestFocus) {
        val scope = rememberCoroutineScope()
        val fr = remember { FocusRequester() }
        val isFocused = remember { mutableStateOf<Boolean>(false) }
        val focusRequested = remember { mutableStateOf(false) }

        val isPlaced = remember { mutableStateOf<Boolean>(false) }

        // The left offset equals the content padding, so the text starts where the modifier places
        // it while the button background extends past it.
        CommonButtonView(
            modifier = modifier
                .offset(x = -Size.forDevice(12).dp)
                .wrapContentSize()
                .focusProperties {
                    // Focus is blocked until the effect below sets focusRequested, even when
                    // focusable is true.
                    canFocus =
                        focusable
                                &&
                                focusRequested.value
                }
                .focusRequester(fr)
                .onFocusChanged { isFocused.value = it.hasFocus && focusRequested.value }
                .onPlaced {
                    // Placement is marked one frame after the first placement, which changes a key
                    // of the effect below. The check keeps later placements from launching further
                    // coroutines.
                    if (!isPlaced.value) {
                        scope.launch {
                            withFrameMillis {
                                isPlaced.value = true
                            }
                        }
                    }
                },
            onClick = onExpandClicked,
            content = {
                CommonTextView(
                    modifier = Modifier.wrapContentSize(),
                    text = text,
                    style = style,
                    textColor = textColor,
                    maxLines = maxLines,
                    textAlign = textAlign,
                    onTextLayout = { layoutData ->
                        if (layoutData.hasVisualOverflow) {
                            // Gives the offset just after the last shown line; with maxLines 3
                            // this asks for line index 2. Only overflowing layouts are reported,
                            // so the callback is only ever called with true.
                            val lineEndOffset = layoutData.getLineEnd(maxLines - 1)
                            onTextLayout(true, lineEndOffset)
                        }
                    }
                )
            },
            contentPadding = PaddingValues(Size.forDevice(12).dp),
            colors = colors,
            roundedCornersShape = CommonButtonShape(RoundedCornerShape(Size.forDevice(12).dp)),
            scale = CommonButtonScale(focused = 1.05f),
        )
        // Because of these keys, any change to one of the three values disposes the effect, which
        // resets focusRequested, and then runs it again.
        DisposableEffect(focusable, isPlaced.value, expanded) {
            if (focusable && isPlaced.value) {
                if (expanded) {
                    focusRequested.value = true
                    // Expanded text takes focus immediately instead of waiting for the delay.
                    fr.requestFocus()
                } else {
                    if (!focusRequested.value) {
                        // Allow focusing only after a short delay
                        scope.launch {
                            // The coroutine belongs to the composable's scope, not to the effect,
                            // so it still sets the flag if the effect is disposed before the delay
                            // ends.
                            delay(450L)
                            focusRequested.value = true
                        }
                    }
                }
            }
            FocusDisposable(focusRequested)
        }
    } else {
        // Without requestFocus the text is shown plainly, with no button, no focus handling and no
        // overflow reporting.
        CommonTextView(
            modifier = modifier.wrapContentSize(),
            text = text,
            style = style,
            textColor = textColor,
            maxLines = maxLines,
            textAlign = textAlign
        )
    }
}
