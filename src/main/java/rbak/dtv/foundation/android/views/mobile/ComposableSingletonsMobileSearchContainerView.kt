/*
 * Small composables for the search container: a search icon, a cancel icon, the input placeholder
 * text and an empty column slot, all styled from the shared Theme and the DimensionsHolder device
 * sizes.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import rbak.dtv.foundation.android.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder

/**
 * Draws the search icon tinted light80 at the size chosen by forDevice.
 */
@Composable
internal fun SearchIcon() {
  val theme = Theme
  // The empty content description leaves this icon unnamed for accessibility services.
  Icon(
    painter = painterResource(id = R.drawable.ic_search),
    contentDescription = "",
    modifier = Modifier.size(DimensionsHolder.device.forDevice(mobile = 24, tablet = 24).value),
    tint = theme.colors.light80,
  )
}

/**
 * Draws the cross icon with the localized cancel string as its accessibility label.
 */
@Composable
internal fun CancelIcon() {
  val theme = Theme
  val cancelString = stringResource(id = R.string.cancel)

  Icon(
    painter = painterResource(id = R.drawable.ic_cross_player),
    contentDescription = cancelString,
    modifier = Modifier.size(DimensionsHolder.device.forDevice(mobile = 24, tablet = 24).value),
    tint = theme.colors.light80,
  )
}

/**
 * Shows the search input placeholder in body2 typography with secondary text color.
 */
@Composable
internal fun SearchPlaceholderText() {
  val text = stringResource(id = R.string.search_input_placeholder)
  val body2 = Theme.typography.body2
  val textSecondary = Theme.colors.textSecondary
  CommonTextView(
    text = text,
    style = body2,
    color = textSecondary,
  )
}

/**
 * Extends ColumnScope but emits nothing, for slots that need no content.
 */
@Composable
internal fun ColumnScope.EmptyColumnContent() {
}
