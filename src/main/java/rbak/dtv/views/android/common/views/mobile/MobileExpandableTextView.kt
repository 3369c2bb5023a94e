/*
 * Renders text capped at a line count; while collapsed and expandable it acts as a tap target and
 * accessibility button that calls onExpandClicked. The caller owns the expansion state, passing
 * collapsed and canExpand. Layout is reported upward only when collapsed text overflows.
 */
package rbak.dtv.views.android.common.views.mobile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.themes.Theme

@Composable
fun MobileExpandableTextView(
    modifier: Modifier,
    text: AnnotatedString,
    canExpand: Boolean,
    style: TextStyle = Theme.typography.body2,
    color: Color = Theme.colors.textSecondary,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = 3,
    collapsed: Boolean,
    onTextLayout: (isClipped: Boolean, lastLineEnd: Int) -> Unit,
    onExpandClicked: () -> Unit,
) {
    CommonTextView(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = collapsed && canExpand) { onExpandClicked() }
            .semantics(mergeDescendants = false) {
                // Button semantics apply only in the expandable state; otherwise no click action
                // is exposed.
                if (collapsed && canExpand) {
                    role = Role.Button
                    // Screen readers get the full plain string even though the visible text is
                    // clipped.
                    contentDescription = text.toString()
                    onClick(label = "Read full description") {
                        onExpandClicked()
                        // Returning true reports the accessibility click as handled.
                        true
                    }
                }
            },
        text = text,
        style = style,
        color = color,
        maxLines = maxLines,
        textAlign = textAlign,
        onTextLayout = { layoutResult: TextLayoutResult ->
            if (collapsed && layoutResult.hasVisualOverflow) {
                // isClipped is always true here. With maxLines 3, getLineEnd(2) gives the end
                // offset of the third visible line.
                onTextLayout(
                    true,
                    layoutResult.getLineEnd(maxLines - 1)
                )
            }
        }
    )
}
