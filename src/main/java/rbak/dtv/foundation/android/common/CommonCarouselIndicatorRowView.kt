package rbak.dtv.foundation.android.common

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.views.shared.AnimatedPillView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

import unnamed.withAlpha

/**
 * The same 0.3 alpha is used for the row background and for the inactive indicator color.
 */
private const val ALPHA_BACKGROUND_INDICATOR_ROW = 0.3f
private const val INDICATOR_COLOR_ANIMATION_DURATION_MS = 200
private const val WIDTH_ANIMATION_DURATION_MS = 200

@Preview
@Composable
private fun CommonCarouselIndicatorRowPreview() {
  BasePreview {
    CommonCarouselIndicatorRowView(
      totalPages = 5,
      selectedIndex = 1,
      spacing = 8.dp,
      durationMillis = 5000L
    )
  }
}

/**
 * This composable represents a horizontal row of indicators, which can be used in carousels,
 * horizontal paged content,
 *
 * @param modifier - The modifier to be applied to the row of indicators.
 * @param totalPages - The total number of pages to display indicators for.
 * @param selectedIndex - The index of the currently active page.
 * @param spacing - The spacing between indicators.
 * @param durationMillis - The duration handed to the animated pill of the active indicator.
 * @param backgroundColor - The color of the background indicator row.
 * @param content - The content of each indicator, which receives whether that indicator belongs to the currently active page.
 */
@Composable
fun CommonCarouselIndicatorRowView(
  modifier: Modifier = Modifier,
  totalPages: Int,
  selectedIndex: Int,
  spacing: Dp,
  durationMillis: Long,
  backgroundColor: Color = Theme.colors.dark2.withAlpha(ALPHA_BACKGROUND_INDICATOR_ROW),
  content: @Composable (selected: Boolean) -> Unit = { selected ->
    CommonCarouselIndicator(
      selected = selected,
      durationMillis = durationMillis
    )
  }
) {
  // One page or fewer (including zero or negative counts) draws nothing at all, not even the
  // background row.
  if (totalPages <= 1) return

  Box(
    modifier = modifier
      .clip(RoundedCornerShape(Size.forDevice(48, 48, 48).value))
      .background(color = backgroundColor)
      .padding(
        vertical = Size.forDevice(12, 8, 8).value,
        horizontal = Size.forDevice(18, 18, 18).value
      ),
    contentAlignment = Alignment.Center
  ) {
    Row(
      horizontalArrangement = Arrangement.spacedBy(spacing),
      verticalAlignment = Alignment.CenterVertically,
      modifier = Modifier.wrapContentSize()
    ) {
      // A selectedIndex outside 0 until totalPages marks no indicator as selected; an index in
      // range marks exactly one.
      repeat(totalPages) { page ->
        val selected = page == selectedIndex
        Box(
          modifier = Modifier.semantics {
            // Each indicator is exposed to accessibility services as a tab carrying its own
            // selected state, so the active page can be announced.
            role = Role.Tab
            this.selected = selected
          },
          contentAlignment = Alignment.TopStart
        ) {
          content(selected)
        }
      }
    }
  }
}

@Preview
@Composable
private fun CommonCarouselIndicatorActivePreview() {
  BasePreview {
    CommonCarouselIndicator(
      selected = true,
      durationMillis = 5000L
    )
  }
}

@Preview
@Composable
private fun CommonCarouselIndicatorInactivePreview() {
  BasePreview {
    CommonCarouselIndicator(
      selected = false,
      durationMillis = 5000L
    )
  }
}

/**
 * The CircleIndicator composable function displays a circular indicator on the screen.
 * It takes in a width and height for the indicator and a color to fill it.
 * The indicator is then animated so its size can change depending on {@link CommonCarouselIndicator}.
 */
@Composable
private fun CircleIndicator(modifier: Modifier = Modifier, color: Color, width: Dp, height: Dp) {
  Box(
    modifier = modifier
      .width(width)
      .height(height)
      .background(color = color, shape = CircleShape)
      .animateContentSize()
  )
}

@Composable
fun CommonCarouselIndicator(
  selected: Boolean,
  durationMillis: Long,
  expanded: Boolean = true
) {
  val primaryColor = Theme.colors.white1
  val backgroundColor = primaryColor.copy(alpha = ALPHA_BACKGROUND_INDICATOR_ROW)
  val expandedWidth = Size.forDevice(48, 42, 42).value
  val normalWidth = Size.forDevice(12, 8, 8).value
  val indicatorHeight = Size.forDevice(12, 8, 8).value

  // The width grows toward expandedWidth only when the indicator is both selected and expanded;
  // this animated value sizes the pill while it grows over 200 ms.
  val indicatorWidthSpecFrac by animateDpAsState(
    targetValue = if (selected && expanded) expandedWidth else normalWidth,
    animationSpec = tween(WIDTH_ANIMATION_DURATION_MS),
    label = "WidthInDpAnimation"
  )

  val indicatorColor by animateColorAsState(
    targetValue = if (selected) primaryColor else backgroundColor,
    animationSpec = tween(INDICATOR_COLOR_ANIMATION_DURATION_MS),
    label = "IndicatorColorAnimation"
  )

  // A selected but collapsed indicator takes the circle branch, so it shows as a normal-width dot
  // in the full primary color.
  if (selected && expanded) {
    AnimatedPillView(
      backgroundColor,
      primaryColor,
      durationMillis.toInt(),
      indicatorWidthSpecFrac,
      indicatorHeight
    )
  } else {
    // The circle always uses the fixed normal width; only its color animates, fading between
    // primaryColor and the 0.3-alpha backgroundColor over 200 ms.
    CircleIndicator(color = indicatorColor, width = normalWidth, height = indicatorHeight)
  }
}
