/*
 * Draws a pill-shaped button (a 50 percent corner radius) whose visible label comes from a string
 * resource, with an optional icon placed before or after it. A remembered focus flag is updated by
 * onFocusChanged and read by the label and icon to switch their colours. highlighted changes only
 * the container colour. The accessibility description comes from the separate label string, so it
 * can differ from the text shown.
 */
package rbak.views.android.common.views.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonScale
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.models.SecondaryButtonColors

@Composable
fun CommonPillShapedButton(
    modifier: Modifier = Modifier,
    onClickAction: () -> Unit,
    @StringRes labelTextRes: Int,
    label: String,
    @DrawableRes iconRes: Int? = null,
    highlighted: Boolean = false,
    iconAtEnd: Boolean = false
) {
    // At most one of these two flags can be true, and both are false when iconRes is null.
    val startIconPresent = iconRes != null && !iconAtEnd
    val endIconPresent = iconRes != null && iconAtEnd

    // The side opposite the icon gets the larger padding: an icon at the end gives start 40 and
    // end 32, an icon at the start gives start 32 and end 40, and no icon gives 32 on both sides.
    val startPadding = if (endIconPresent) {
        Size.forDevice(40, 40, 40).dp
    } else {
        Size.forDevice(32, 32, 32).dp
    }
    val endPadding = if (startIconPresent) {
        Size.forDevice(40, 40, 40).dp
    } else {
        Size.forDevice(32, 32, 32).dp
    }
    val topPadding = Size.forDevice(20, 20, 20).dp
    val bottomPadding = Size.forDevice(20, 20, 20).dp

    // Updated by the onFocusChanged modifier below; both the label colour and the icon tint read
    // it on recomposition.
    var isFocused by remember { mutableStateOf(false) }

    // mergeDescendants folds the label and icon into one accessibility node that is described by
    // label.
    CommonButtonView(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                contentDescription = label
            }
            .onFocusChanged { isFocused = it.isFocused },
        onClick = onClickAction,
        contentPadding = PaddingValues(startPadding, topPadding, endPadding, bottomPadding),
        colors = SecondaryButtonColors().copy(
            containerColor = if (highlighted) {
                // The accent colour is used only when highlighted is true; otherwise the container
                // is light20.
                Theme.colors.accentFocus
            } else Theme.colors.light20
        ),
        shape = CommonButtonShape(RoundedCornerShape(50)),
        scale = CommonButtonScale(),
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Size.forDevice(12, 12, 12).dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The explicit null check lets Kotlin smart-cast iconRes to a non-null Int, which
                // the boolean flag alone would not do.
                if (iconRes != null && startIconPresent) {
                    PillButtonIcon(iconRes = iconRes, isFocused = isFocused)
                }
                // The text shown is looked up from labelTextRes, not taken from the label
                // parameter.
                CommonTextView(
                    modifier = Modifier.wrapContentSize(),
                    text = stringResource(labelTextRes),
                    textAlign = TextAlign.Center,
                    color = if (isFocused) {
                        // A focused button shows its label in the tertiary colour, matching the
                        // icon tint in PillButtonIcon.
                        Theme.colors.textTertiary
                    } else Theme.colors.textPrimary
                )
                if (iconRes != null && endIconPresent) {
                    PillButtonIcon(iconRes = iconRes, isFocused = isFocused)
                }
            }
        }
    )
}

/**
 * Draws the button's 32-size icon. When focused, it is tinted with the same tertiary colour as the
 * label; when unfocused, the tint is null, so the icon is drawn with no tint applied.
 */
@Composable
private fun PillButtonIcon(@DrawableRes iconRes: Int, isFocused: Boolean) {
    CommonIconView(
        modifier = Modifier.size(Size.forDevice(32, 32, 32).dp),
        painter = painterResource(iconRes),
        tint = if (isFocused) {
            Theme.colors.textTertiary
        } else null
    )
}
