/*
 * Renders a full-size mobile carousel card from one product by stacking three layers in a Box: the
 * product preview image, a header gradient over it, and a padded column of description and action
 * buttons on top. The Box draws its children in declaration order, so each later layer paints over
 * the earlier ones. The two action callbacks go straight to the buttons view, and isSelected only
 * decides whether the preview is active.
 */
package rbak.dtv.foundation.android.cards.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.core.xr.LocalHeroImageWidth
import rbak.dtv.foundation.android.extensions.DescriptionView
import rbak.dtv.foundation.android.extensions.HeaderCardContentWidthInDp
import rbak.dtv.foundation.android.views.mobile.MobileCarouselButtonsView
import rbak.dtv.foundation.android.views.mobile.MobileHeaderGradientView
import rbak.dtv.foundation.android.views.shared.PreviewView
import rbak.theme.android.extensions.ScreenWidthInDpValue
import rbak.theme.android.extensions.Size
import unnamed.ProductModel

@Composable
fun MobileCarouselCard(
    modifier: Modifier = Modifier,
    product: ProductModel,
    onFirstAction: (String) -> Unit,
    onSecondAction: (String) -> Unit,
    isSelected: Boolean
) {
    // Keep the preview, gradient, Row order; moving the preview after the gradient or Row would
    // cover the text and buttons.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Falls back to the screen width when no hero image width is provided
        val imageWidthDp = LocalHeroImageWidth.current ?: ScreenWidthInDpValue()
        // The preview is drawn as a hero rather than a card, and it is active only while this page
        // is the selected one.
        PreviewView(
            product = product,
            width = imageWidthDp,
            isActive = isSelected,
            isCard = false
        )

        // Placed after the preview and before the text so the gradient sits between image and
        // content.
        MobileHeaderGradientView()

        // The Row spans the full height and has the same mobile size of 24 as horizontal padding
        // on each side.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxHeight()
                .padding(
                    horizontal = Size.forDevice(mobile = 24).dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The column's width comes from HeaderCardContentWidthInDp, and Arrangement.Bottom
            // pushes its children to the bottom of the full height.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(HeaderCardContentWidthInDp()),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                product.DescriptionView()

                // The gap between description and buttons uses the same mobile size as the side
                // padding.
                Spacer(modifier = Modifier.height(Size.forDevice(mobile = 24).dp))

                // The first action maps to the talent-details click and the second to the product
                // click; swapping these changes which button fires which callback.
                MobileCarouselButtonsView(
                    product = product,
                    onTalentDetailsClick = onFirstAction,
                    onProductClick = onSecondAction,
                    modifier = Modifier.fillMaxWidth().wrapContentHeight()
                )
            }
        }
    }
}
