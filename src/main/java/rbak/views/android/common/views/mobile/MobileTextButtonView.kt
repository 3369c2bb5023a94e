/*
 * Wraps a Material3 TextButton around one line of text, with colors supplied by the caller and the
 * text style defaulting to the theme's button typography; clicks go straight to onClick.
 */
package rbak.views.android.common.views.mobile

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun MobileTextButtonView(modifier: Modifier = Modifier,
                         text: String,
                         colors: ButtonColors,
                         style: TextStyle = Theme.instance.typography.button,
                         onClick: () -> Unit) {

  TextButton(
    onClick = onClick,
    modifier = modifier,
    colors = colors,
  ) {
    // Long labels are cut to one line with an ellipsis instead of wrapping and making the button
    // taller.
    CommonTextView(
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
      text = text,
      style = style)
  }
}
