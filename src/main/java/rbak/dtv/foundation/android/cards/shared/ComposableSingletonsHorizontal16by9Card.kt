/*
 * Holds one composable lambda that draws the ic_more drawable as a 24 dp square image on both
 * mobile and TV. It is tinted with the theme's secondary text color and labelled "More" for
 * accessibility. As a val on an object, the lambda is created once and shared wherever it is
 * referenced.
 */
package rbak.dtv.foundation.android.cards.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import rbak.dtv.foundation.android.R
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

object ComposableSingletonsHorizontal16by9Card {
  // "More" icon tinted with the secondary text color
  internal val moreIcon: @Composable () -> Unit = {
    val modifier = Modifier.size(Size.forDevice(mobile = 24, tv = 24).dp)
    Image(
      painter = painterResource(R.drawable.ic_more),
      contentDescription = "More",
      modifier = modifier,
      colorFilter = ColorFilter.tint(Theme.colors.textSecondary)
    )
  }
}
