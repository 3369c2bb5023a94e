/*
 * Renders the localized sign-in label as centered text in the theme's button typography and
 * tertiary text color.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import rbak.dtv.foundation.android.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

@Composable
internal fun SignInLabelText() {
  // The text comes from string resources, so it follows the device locale.
  val text = stringResource(id = R.string.sign_in_label)
  val theme = Theme
  // Center alignment only affects lines narrower than the width the caller gives this view.
  CommonTextView(
    text = text,
    style = theme.typography.button,
    textAlign = TextAlign.Center,
    color = theme.colors.textTertiary,
  )
}
