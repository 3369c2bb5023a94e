/*
 * Draws a single-line "Reset" label in button typography at the top start of a box; with no click
 * handler, it performs no action itself.
 */
package rbak.store.android.inappreview.ui.mobile

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

@Composable
internal fun resetButton() {
  Box(
    contentAlignment = Alignment.TopStart,
  ) {
    CommonTextView(
      text = "Reset",
      style = Theme.typography.button,
      maxLines = 1,
    )
  }
}
