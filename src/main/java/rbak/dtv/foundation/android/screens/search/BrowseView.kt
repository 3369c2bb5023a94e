/*
 * Lays out channel cards in a fixed-column grid whose card size is scaled so the columns exactly
 * fill the screen width, followed by a footer spanning the full row. BrowseView picks the column
 * count and spacings by device type and passes them to calculateCardDimensions, which scales the
 * base channel card size by one factor. Each card sits in a slot with vertical room around it and
 * gets key handlers: Left in the first column opens the nav menu, and Back moves focus to the
 * search button. A click stores the channel as focused, then tries main-tab navigation with
 * details as the fallback.
 */
package rbak.dtv.foundation.android.screens.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.unit.Dp
import rbak.dtv.foundation.android.cards.shared.ChannelCard
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.ChannelCardHeight
import rbak.dtv.foundation.android.extensions.ChannelCardWidth
import rbak.dtv.foundation.android.extensions.navigateToMainTabOrFallback
import rbak.dtv.foundation.android.extensions.onKeyEventLeftPerformActionModifier
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.player.chromecast.ChromecastMiniPlayerFooter
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.theme.android.extensions.ScreenWidthInDp
import rbak.theme.android.extensions.Size
import unnamed.BadgeSet
import unnamed.DeviceType
import unnamed.LocalDeviceType
import unnamed.ProductModel

@Composable
fun BrowseView(
    modifier: Modifier = Modifier,
    channels: BadgeSet<ProductModel>,
    focusStateHolder: SearchFocusStateHolder?,
    searchButtonFocusRequester: FocusRequester,
    isFirstInRow: Boolean = false,
    onClickDetails: (String) -> Unit,
    onNavigateToMainTabByProductId: ((String) -> Boolean)? = null,
) {
    val appState = LocalAppState.current

    // Configuration values based on device type
    val columnCount = when (LocalDeviceType.current.deviceType) {
        DeviceType.TV -> 5
        DeviceType.TABLET -> 4
        DeviceType.MOBILE -> 2
        DeviceType.XR -> 4
        DeviceType.HORIZON_OS -> 4
    }
    val gridSpacing = Size.forDevice(20, 8, 6, 12).dp
    val gridHorizontalPadding = Size.forDevice(80, 16, 24).dp
    val cardSpacing = Size.forDevice(40, 16, 12, 24).dp
    val screenWidth = ScreenWidthInDp()
    
    // Calculate card dimensions
    val cardDimensions = calculateCardDimensions(
        columnCount = columnCount,
        horizontalPadding = gridHorizontalPadding,
        spacing = cardSpacing,
        totalWidth = screenWidth
    )
    
    val widthWithPadding = cardDimensions.width.dp
    val cardHeight = cardDimensions.height.dp
    // The grid sets no vertical arrangement, so this extra height is the only gap between rows: a
    // 100dp card with 20dp grid spacing gets a 140dp slot, 20dp above and below.
    val heightWithPadding = Dp(cardHeight.value + gridSpacing.value * 2)

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Size.forDevice(20, 4, 8, 12).dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Box(modifier = Modifier.padding(horizontal = gridHorizontalPadding), contentAlignment = Alignment.TopStart) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(columnCount),
                horizontalArrangement = Arrangement.spacedBy(cardSpacing)
            ) {
                itemsIndexed(channels) { i, channel ->
                    Box(
                        modifier = Modifier
                            .width(widthWithPadding)
                            .height(heightWithPadding),
                        contentAlignment = Alignment.Center
                    ) {
                        // This shadows the isFirstInRow parameter and is derived from the index:
                        // with 5 columns, indices 0, 5 and 10 start a row, so only those cards
                        // open the nav menu on Left.
                        val isFirstInRow = i % columnCount == 0
                        val backModifierLeft = Modifier
                            .onKeyEventLeftPerformActionModifier(
                                predicate = { isFirstInRow },
                                action = { appState.setNavMenuState(NavMenuState.OpenedVisible) },
                            )
                        // Built on top of backModifierLeft so the card carries both the Left and
                        // the Back handlers in one chain.
                        val backModifierBack = backModifierLeft
                            .onKeyEventPerformActionModifier(
                                key = Key.Back,
                                shouldCapture = true,
                                action = { searchButtonFocusRequester.requestFocus() },
                            )
                        // Padding is zero because the surrounding slot Box already supplies the
                        // spacing; the card receives the scaled Size values, not the slot size. On
                        // click the channel id is saved as focused before any navigation happens.
                        ChannelCard(
                            productModel = channel,
                            modifier = backModifierBack,
                            padding = Size.zero().dp,
                            width = cardDimensions.width,
                            height = cardDimensions.height,
                            onClick = {
                                focusStateHolder?.saveFocusedChannel(channel.id)
                                channel.navigateToMainTabOrFallback(
                                    onNavigateToMainTabByProductId,
                                ) {
                                    // Runs as the fallback lambda given to
                                    // navigateToMainTabOrFallback, opening details by channel id.
                                    onClickDetails(channel.id)
                                }
                            }
                        )
                    }
                }
                // Footer spans the whole row
                item(span = { GridItemSpan(maxLineSpan) }) {
                    // The footer receives the BrowseView parameter isFirstInRow, not the per-card
                    // value computed inside the items.
                    ChromecastMiniPlayerFooter(isFirstInRow)
                }
            }
        }
    }
}

/**
 * Derives one scale factor from the width each column can take and applies it to the base card
 * width and height, keeping the aspect ratio.
 */
@Composable
private fun calculateCardDimensions(columnCount: Int, horizontalPadding: Dp, spacing: Dp, totalWidth: Dp): CardDimensions {
    val baseCardWidth = ChannelCardWidth()
    val baseCardHeight = ChannelCardHeight()
    // Example: 960dp screen, 80dp padding, 40dp spacing, 5 columns gives (960 - 160 - 160) / 5 =
    // 128dp per card.
    val calculatedWidth = (totalWidth - horizontalPadding * 2f - spacing * (columnCount - 1)) / columnCount
    
    // Dp divided by Dp yields a plain Float ratio; a 256dp base width with 128dp available gives
    // 0.5.
    val scaleFactor = calculatedWidth / baseCardWidth.dp
    
    // toInt truncates toward zero, so a scaled 513.6px becomes 513px.
    val scaledWidthPx = (baseCardWidth.px * scaleFactor).toInt()
    val scaledWidthDp = baseCardWidth.floatPx * scaleFactor
    val scaledHeightDp = baseCardHeight.floatPx * scaleFactor
    val scaledHeightPx = (baseCardHeight.px * scaleFactor).toInt()

    // The width keeps calculatedWidth as its dp value, while the height dp is the base height
    // times the same factor.
    return CardDimensions(
        width = Size(calculatedWidth, floatPx = scaledWidthDp, px = scaledWidthPx),
        height = Size(baseCardHeight.dp * scaleFactor, floatPx = scaledHeightDp, px = scaledHeightPx)
    )
}
