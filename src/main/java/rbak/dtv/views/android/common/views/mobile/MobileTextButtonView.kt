/*
 * Wraps a Material3 TextButton around a single line of text, with colors supplied by the caller
 * and a text style that defaults to the theme's button typography.
 */
package rbak.dtv.views.android.common.views.mobile

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.themes.Theme

@Composable
fun MobileTextButtonView(
    modifier: Modifier = Modifier,
    text: String,
    colors: ButtonColors,
    style: TextStyle = Theme.typography.button,
    onClick: () -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        colors = colors,
        content = {
            CommonTextView(
                text = text,
                style = style,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
    )
}
