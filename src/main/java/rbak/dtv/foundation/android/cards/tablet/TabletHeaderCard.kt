/*
 * Draws a full-width tablet header: a product preview fills a fixed-height box, a gradient sits
 * above it, and a row anchored to the bottom holds the description, the product buttons and, when
 * the product asks for it, a countdown. Data flows from the HeaderCardData and its product into
 * each child view. Clicks leave through the two callbacks. Box children paint in declaration
 * order, so each later child covers the ones before it.
 */
package rbak.dtv.foundation.android.cards.tablet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.extensions.DescriptionView
import rbak.dtv.foundation.android.extensions.HeaderCardContentWidthInDp
import rbak.dtv.foundation.android.extensions.HeaderContainerHeightInDp
import rbak.dtv.foundation.android.extensions.NavigationRailWidthInDp
import rbak.dtv.foundation.android.extensions.localStartTime
import rbak.dtv.foundation.android.extensions.showCountdown
import rbak.dtv.foundation.android.models.enums.ContainerType
import rbak.dtv.foundation.android.views.mobile.MobileHeaderGradientView
import rbak.dtv.foundation.android.views.mobile.MobileProductButtonsView
import rbak.dtv.foundation.android.views.shared.CountdownView
import rbak.dtv.foundation.android.views.shared.PreviewView
import rbak.theme.android.extensions.ScreenWidthInDpValue
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.dpToInt
import unnamed.HeaderCardData
import unnamed.ProductModel

@Composable
public fun TabletHeaderCard(
    cardData: HeaderCardData,
    onProductClick: (String) -> Unit,
    onAction: (String, String?, String?) -> Unit
) {
    val sizes = Size

    Box(
        modifier =
            Modifier.fillMaxWidth().height(HeaderContainerHeightInDp()),
        contentAlignment = Alignment.TopStart
    ) {
        val modelItem = cardData.product

        // The preview width is one of two values: the full screen width, or that width minus the
        // navigation rail.
        PreviewView(
            product = modelItem,
            width = Value.forOrientation(
                ScreenWidthInDpValue(),
                ScreenWidthInDpValue() - NavigationRailWidthInDp().dpToInt()
            ),
            isActive = true,
            isCard = false
        )

        // Declared after the preview, so the gradient is drawn over it.
        MobileHeaderGradientView()

        // The padding comes from the per-device size table, where only the tv value is set here.
        // The same value is applied to both horizontal edges of the row.
        val contentPadding = sizes.forDevice(
            tv = 32
        ).dp

        Row(
            modifier = Modifier.align(Alignment.BottomStart)
                .fillMaxHeight()
                .padding(horizontal = contentPadding),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1 with fill = false lets the column shrink to its content instead of claiming
            // its full share, and widthIn caps it at the header content width.
            Column(
                modifier = Modifier.fillMaxHeight().weight(1F, fill = false)
                    .widthIn(max = HeaderCardContentWidthInDp()),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Bottom,
            ) {
                cardData.DescriptionView()
                Spacer(Modifier.height(sizes.forDevice(tv = 16).dp))
                // Link clicks pass straight through. Purchase clicks add the card's collectionId
                // and the product's detailsPageId to the event before calling onAction.
                MobileProductButtonsView(
                    modifier = Modifier.wrapContentSize(),
                    product = modelItem,
                    containerType = ContainerType.HEADER,
                    onLinkClick = onProductClick,
                    onPurchaseClick = { event -> onAction(event, cardData.collectionId, cardData.product.detailsPageId) })
            }

            // The countdown box takes the row width the column leaves over and pins its content to
            // the bottom end. If localStartTime is null, the box keeps that space but shows
            // nothing.
            if (modelItem.showCountdown) {
                Box(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    contentAlignment = Alignment.BottomEnd
                ) {
                    modelItem.localStartTime?.let { startTime ->
                        CountdownView(
                            time = startTime
                        )
                    }
                }
            }

        }
    }
}
