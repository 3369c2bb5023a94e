/*
 * Draws one full-screen TV carousel card by stacking a preview image, a gradient overlay and an
 * animated description panel anchored at the bottom start. The panel is visible only when
 * isEditorialImage is true. Inside the panel, a single header focus state is shared by the
 * description view and the carousel buttons, so both read the same focus flags. Changes in the
 * panel's animation status are forwarded to onFocusChanged.
 */
package rbak.dtv.foundation.android.cards.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates

import rbak.dtv.foundation.android.extensions.DescriptionView
import rbak.dtv.foundation.android.extensions.HeaderCardContentWidthInDp
import rbak.dtv.foundation.android.extensions.ScreenHorizontalPaddingInDp
import rbak.dtv.foundation.android.extensions.hasButtons
import rbak.dtv.foundation.android.extensions.isTalent
import rbak.dtv.foundation.android.views.shared.AnimatedDescriptionCardView
import rbak.dtv.foundation.android.views.shared.PreviewView
import rbak.dtv.foundation.android.views.shared.TvCardGradientView
import rbak.dtv.foundation.android.views.tv.TvCarouselButtonsView
import rbak.theme.android.extensions.ScreenWidthInDpValue

import unnamed.DimensionsHolder
import unnamed.ProductModel

@Composable
fun TvCarouselCard(
    productModel: ProductModel,
    onClick: (String) -> Unit,
    onTrailerClick: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    disabledRippleEffect: Boolean,
    isNewCarousel: Boolean = true,
    isVisible: Boolean = true,
    isFocused: () -> Boolean,
    cardWidth: Int,
    cardsOffset: (Int) -> Unit,
    onContentCardSelected: () -> Unit,
    isEditorialImage: Boolean
) {

    // Children are drawn in declaration order, so the gradient sits over the preview and the
    // description panel sits on top of both.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The preview spans the full screen width, and its active state follows isEditorialImage,
        // the same flag that shows the panel.
        PreviewView(
            product = productModel,
            width = ScreenWidthInDpValue(),
            isActive = isEditorialImage,
            isCard = false,
        )
        TvCardGradientView(
            modifier = Modifier.fillMaxSize(),
        )
        // The panel animates in and out with isEditorialImage, and each change in its animation
        // status is passed straight to onFocusChanged.
        AnimatedDescriptionCardView(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.BottomStart),
                visible = isEditorialImage,
                onAnimationStatusChanged = onFocusChanged
        ) {
            // Horizontal padding matches the screen's side padding, and the bottom inset comes
            // from the device-specific DimensionsHolder value.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomStart)
                    .padding(
                        start = ScreenHorizontalPaddingInDp(),
                        end = ScreenHorizontalPaddingInDp(),
                        bottom = DimensionsHolder.forDevice(300).value
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The text and buttons column is limited to the header content width instead of
                // filling the padded row.
                Column(
                    modifier = Modifier
                        .width(HeaderCardContentWidthInDp())
                        .align(Alignment.BottomStart),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Talent products are treated the same as products with buttons when the
                    // shared focus state is built.
                    val hasButtonsOrTalent = productModel.hasButtons() || productModel.isTalent
                    // isFocused() is read during composition, so the focus state gets the card's
                    // current focus each time this recomposes.
                    val headerFocusState = rememberTvHeaderFocusState(
                        false,
                        isFocused(),
                        hasButtonsOrTalent,
                        onContentCardSelected
                    )

                    productModel.DescriptionView(
                        stateMachine = headerFocusState,
                    )

                    // The ripple is turned on exactly when disabledRippleEffect is false. The same
                    // focus state is passed here so that button focus stays consistent with the
                    // description.
                    productModel.TvCarouselButtonsView(
                        headerFocusState,
                        onClick,
                        onTrailerClick,
                        !disabledRippleEffect,
                        isNewCarousel,
                        isVisible,
                        cardWidth,
                        cardsOffset,
                    )
                }
            }
        }
    }
}
