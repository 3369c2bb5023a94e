/*
 * Builds a full-size tablet carousel card from three stacked layers. A product preview fills the
 * back, a header gradient is drawn over it, and a column with the description and buttons is
 * anchored to the bottom on top. The preview width depends on orientation: the full screen width
 * in portrait, or the screen width less the navigation rail in landscape. The navigation and play
 * callbacks go straight to the buttons view.
 */
package rbak.dtv.foundation.android.cards.tablet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.extensions.DescriptionView
import rbak.dtv.foundation.android.extensions.HeaderCardContentWidthInDp
import rbak.dtv.foundation.android.extensions.NavigationRailWidthInDp
import rbak.dtv.foundation.android.views.mobile.MobileCarouselButtonsView
import rbak.dtv.foundation.android.views.mobile.MobileHeaderGradientView
import rbak.dtv.foundation.android.views.shared.PreviewView
import rbak.theme.android.extensions.ScreenWidthInDpValue
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.dpToInt
import unnamed.DimensionsHolder
import unnamed.ProductModel

/**
 * The Box stacks its children in declaration order, so the preview is drawn first, then the
 * gradient, then the text and buttons. isVisible is passed only to the preview.
 */
@Composable
fun TabletCarouselCard(
    modifier: Modifier = Modifier,
    product: ProductModel,
    onNavTo: (String) -> Unit,
    onPlayTo: (String) -> Unit,
    isVisible: Boolean,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        val screenWidth = ScreenWidthInDpValue()
        // This is the width left beside the navigation rail. For example, a 1280 screen with an 80
        // rail leaves 1200.
        val availableWidth = ScreenWidthInDpValue() - NavigationRailWidthInDp().dpToInt()
        // Clamping to zero means a rail wider than the screen never produces a negative preview
        // width.
        val clampedWidth = if (availableWidth < 0) 0 else availableWidth

        // Only the landscape case subtracts the rail.
        var previewWidth = Value.instance.forOrientation(
            portrait = screenWidth,
            landscape = clampedWidth,

            )

        PreviewView(product, previewWidth, isVisible, false)

        MobileHeaderGradientView()

        // The Row is anchored to the bottom start and fills the height. With the column's bottom
        // arrangement, this keeps the text block at the card's bottom edge, inset by the tablet
        // horizontal padding.
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxHeight()
                .padding(horizontal = DimensionsHolder.size.forDevice(tablet = 32).value),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Programme title & Programme description
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(HeaderCardContentWidthInDp()),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                product.DescriptionView()

                // The gap between the description and the buttons comes from the tablet value of
                // the shared size dimension.
                Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(tablet = 16).value))

                // Buttons
                MobileCarouselButtonsView(
                    product,
                    onNavTo,
                    onPlayTo,
                    modifier = Modifier.wrapContentSize()
                )
            }
        }
    }
}
