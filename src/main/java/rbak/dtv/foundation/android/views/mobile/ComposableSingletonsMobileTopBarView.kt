/*
 * Sample top bars: each renders MobileTopBarView with dynamic color over the dark4 background, one
 * with the detailed content and one with the generic content.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import rbak.theme.android.themes.Theme

@Composable
internal fun DetailedTopBarSample() {
  // The callbacks do nothing; wrapping one in remember keeps the same lambda instance across
  // recompositions.
  MobileTopBarView(
    dynamicColor = true,
    backgroundColor = Theme.colors.dark4,
    content = TopBarContent.DetailedTopBarContent(
      title = "Top Bar Title",
      onClickBack = {},
      onClickFavorite = remember { {} },
    )
  )
}

/**
 * Only the account navigation callback is supplied, as a remembered no-op.
 */
@Composable
internal fun GenericTopBarSample() {
  val darkColor = Theme.colors.dark4
  MobileTopBarView(
    dynamicColor = true,
    backgroundColor = darkColor,
    content = TopBarContent.GenericTopBarContent(
      onNavigateToAccount = remember { {} },
    )
  )
}
