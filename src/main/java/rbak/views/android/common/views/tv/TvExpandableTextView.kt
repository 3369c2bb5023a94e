/*
 * Shows styled text clamped to a line limit, either as plain text or, when expandable, inside a
 * focusable button that reports each text layout and each click to the caller. In the expandable
 * path, the button's first placement sets a remembered flag. An effect keyed on that flag, the
 * expanded state and the focus request then makes the button focusable and asks for focus.
 * Focusability is read through a focus property, so the button can take focus only while expanded
 * or after the effect has enabled it.
 */
package rbak.views.android.common.views.tv

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import kotlinx.coroutines.launch
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonScale
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView

/**
 * Holds no expanded state of its own: isExpanded, expandable and requestFocus all come from the
 * caller.
 */
@Composable
fun TvExpandableTextView(
    modifier: Modifier,
    text: AnnotatedString,
    isExpanded: Boolean,
    textStyle: TextStyle = Theme.typography.body2,
    textColor: Color = Theme.colors.textSecondary,
    textAlign: TextAlign = TextAlign.Start,
    buttonColors: CommonButtonColors = CommonButtonColors(Color.Transparent, Color.Transparent, Theme.colors.light20),
    maxLines: Int = 3,
    expandable: Boolean,
    onTextLayoutResult: (TextLayoutResult, Int) -> Unit,
    onClick: () -> Unit,
    requestFocus: Boolean,
) {
    if (expandable) {
        val coroutineScope = rememberCoroutineScope()
        val focusRequester = remember { FocusRequester() }
        // Starts false, so a collapsed button cannot take focus until the effect below turns this
        // on.
        val focusEnabled = remember { mutableStateOf(false) }
        // Stays false until the first placement, so the effect cannot request focus before the
        // button is laid out.
        val isPlaced = remember { mutableStateOf(false) }
        val contentPadding = PaddingValues(Size.forDevice(12).value)
        // The button is shifted back by its padding so the text lines up with surrounding content.
        val buttonModifier = modifier
            .offset(x = -Size.forDevice(12).value)
            .wrapContentSize()
            .focusProperties { canFocus = isExpanded || focusEnabled.value }
            .focusRequester(focusRequester)
            .onPlaced {
                // The write is deferred to a coroutine instead of being made inside the placement
                // callback.
                coroutineScope.launch { isPlaced.value = true }
            }
        val buttonShape = CommonButtonShape(
            shape = RoundedCornerShape(Size.forDevice(12).value)
        )
        val buttonScale = CommonButtonScale()

        CommonButtonView(
            modifier = buttonModifier,
            onClick = { onClick() },
            contentPadding = contentPadding,
            colors = buttonColors,
            shape = buttonShape,
            scale = buttonScale,
        ) {
            CommonTextView(
                modifier = Modifier.wrapContentSize(),
                text = text,
                style = textStyle,
                color = textColor,
                maxLines = maxLines,
                overflow = TextOverflow.Clip,
                textAlign = textAlign,
                onTextLayout = { onTextLayoutResult(it, maxLines) },
            )
        }
        // Moves focus to the button once it has been placed and focus is requested.
        DisposableEffect(isExpanded, isPlaced.value, requestFocus) {
            if (requestFocus && isPlaced.value) {
                focusEnabled.value = true
                // Launched instead of called directly, so the request runs after focusEnabled is
                // already true and canFocus allows it.
                coroutineScope.launch { focusRequester.requestFocus() }
            }
            onDispose {
                // A collapsed button loses focusability whenever a key changes or it leaves
                // composition, while an expanded one keeps it.
                if (!isExpanded) {
                    focusEnabled.value = false
                }
            }
        }
    } else {
        // This path reports no layout and has no click or focus handling, so onTextLayoutResult,
        // onClick and requestFocus go unused.
        CommonTextView(
            modifier = Modifier.wrapContentSize(),
            text = text,
            style = textStyle,
            color = textColor,
            maxLines = maxLines,
            textAlign = textAlign,
        )
    }
}
