/*
 * Draws text limited to maxLines and tells the caller on every layout whether a read-more control
 * should be offered. The caller holds the expanded state and passes it in. The flag passed to
 * onTextLayout combines readMore, the collapsed line count and the layout's overflow flag. While
 * expanded with readMore set, tapping the text calls readMoreClick, unless TalkBack is on.
 */
package rbak.views.android.common.views.mobile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.isTalkBackEnabled
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun MobileExpandableTextView(
    modifier: Modifier,
    text: AnnotatedString,
    isExpanded: Boolean,
    textStyle: TextStyle = Theme.typography.body2,
    textColor: Color = Theme.colors.textSecondary,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = 3,
    readMore: Boolean,
    onTextLayout: (TextLayoutResult, Boolean) -> Unit,
    readMoreClick: () -> Unit,
    onFocusChange: (FocusState) -> Unit = {}
) {
    // Line count of the last collapsed layout, -1 until the text is laid out.
    var textlayout by remember { mutableIntStateOf(-1) }
    // The text always fills the parent's width, and focus changes are passed through unchanged.
    val newModifier = modifier
        .fillMaxWidth()
        .onFocusChanged { onFocusChange(it) }

    // With TalkBack on, the text is not clickable.
    val clickModifier = if (readMore && isExpanded && !LocalContext.current.isTalkBackEnabled()) {
        Modifier.clickable { readMoreClick() }
    } else {
        // The empty semantics block adds nothing, so that both branches yield a Modifier for
        // then().
        Modifier.semantics {}
    }

    // Overflow is clipped rather than ellipsized, so the truncated text shows no trailing marker.
    CommonTextView(
        text = text,
        style = textStyle,
        color = textColor,
        maxLines = maxLines,
        overflow = TextOverflow.Clip,
        textAlign = textAlign,
        onTextLayout = { textLayoutResult: TextLayoutResult ->
            if (!isExpanded) {
                // In the collapsed state the count is set just before the check below, so the test
                // always uses the current layout, and while expanded the flag is false anyway. For
                // example, with maxLines 3 and text needing five lines, lineCount is 3 and
                // overflow is true, so the flag is true.
                textlayout = textLayoutResult.lineCount
            }
            onTextLayout(
                textLayoutResult,
                readMore && !isExpanded && textlayout >= maxLines && textLayoutResult.hasVisualOverflow
            )
        },
        modifier = newModifier.then(clickModifier)
    )
}
