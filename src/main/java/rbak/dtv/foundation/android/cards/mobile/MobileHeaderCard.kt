/*
 * Builds the mobile header card as a fixed-height, full-width box. The product preview sits at the
 * bottom of the stack, with a gradient view drawn over it. On top, a column anchored to the bottom
 * holds the description, an optional countdown and the product buttons. Link clicks go straight to
 * onLinkClick. Purchase actions are wrapped so onAction also receives the card's collectionId and
 * the product's detailsPageId. isVisible is passed only to the preview.
 */
package rbak.dtv.foundation.android.cards.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import rbak.dtv.foundation.android.extensions.DescriptionView
import rbak.dtv.foundation.android.extensions.HeaderCardContentWidthInDp
import rbak.dtv.foundation.android.extensions.HeaderContainerHeightInDp
import rbak.dtv.foundation.android.extensions.localStartTime
import rbak.dtv.foundation.android.extensions.showCountdown
import rbak.dtv.foundation.android.models.enums.ContainerType
import rbak.dtv.foundation.android.views.mobile.MobileHeaderGradientView
import rbak.dtv.foundation.android.views.mobile.MobileProductButtonsView
import rbak.dtv.foundation.android.views.shared.CountdownView
import rbak.dtv.foundation.android.views.shared.PreviewView
import rbak.theme.android.extensions.ScreenWidthInDpValue
import rbak.theme.android.extensions.Size

import unnamed.HeaderCardData

@Composable
fun MobileHeaderCard(
    data: HeaderCardData,
    isVisible: Boolean,
    onLinkClick: (link: String) -> Unit,
    onAction: (action: String, cardName: String?, productDetailsPageId: String?) -> Unit
) {
    // Button views supply only the action string; this lambda adds collectionId as the cardName
    // argument and the product's detailsPageId.
    val handleButtonClick: (action: String) -> Unit = {
        onAction(it, data.collectionId, data.product.detailsPageId)
    }
    // Box draws its children in source order, so the preview is painted first, the gradient over
    // it and the content row last; reordering them changes what covers what.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(HeaderContainerHeightInDp()),
        contentAlignment = Alignment.TopStart
    ) {
        // The preview is sized to the current screen width in dp and receives isVisible, the
        // card's only use of that flag.
        PreviewView(
            data.product,
            ScreenWidthInDpValue(),
            true,
            false,
            isVisible
        )
        MobileHeaderGradientView()
        // The row fills the box height and is aligned to the bottom centre, with mobile horizontal
        // padding of 24.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxHeight()
                .padding(horizontal = Size.forDevice(mobile = 24).value),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Because the column fills the height and uses Arrangement.Bottom, its children gather
            // at the base of the header whatever the box height is.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(HeaderCardContentWidthInDp()),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                data.DescriptionView()
                // The countdown appears only when showCountdown is true and localStartTime is
                // non-null; the spacer is inside the let, so no gap is left otherwise.
                if (data.product.showCountdown) {
                    data.product.localStartTime?.let { localTime ->
                        Spacer(modifier = Modifier.height(Size.forDevice(mobile = 16).value))
                        CountdownView(localTime)
                    }
                }
                Spacer(modifier = Modifier.height(Size.forDevice(mobile = 24).value))
                // The buttons are told they are in a HEADER container, and purchase clicks are
                // routed through handleButtonClick.
                MobileProductButtonsView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    product = data.product,
                    containerType = ContainerType.HEADER,
                    onLinkClick = onLinkClick,
                    onPurchaseClick = handleButtonClick,
                )
            }
        }
    }
}
