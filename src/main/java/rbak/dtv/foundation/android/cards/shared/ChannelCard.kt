/*
 * Renders one product as a fixed-size card: a landscape image fetched at the card's own size, a
 * gradient drawn over it, and the product title pinned to the bottom-start corner. The outer card
 * takes focus wiring, sizing, padding and the caller's modifier, while the inner Box stacks image,
 * gradient and title in that order, so the title is drawn on top. The title inset and text style
 * are picked per device class, and the same rounded shape clips both the Box and the image so
 * their corners match.
 */
package rbak.dtv.foundation.android.cards.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.extensions.CardContentPaddingInDp
import rbak.dtv.foundation.android.extensions.CardPaddingInDp
import rbak.dtv.foundation.android.extensions.CardRoundCornerShape
import rbak.dtv.foundation.android.extensions.ChannelCardHeight
import rbak.dtv.foundation.android.extensions.ChannelCardWidth
import rbak.dtv.foundation.android.extensions.channelCardLandscapeURL
import rbak.dtv.foundation.android.views.shared.GradientWrapperView
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DimensionsHolder
import unnamed.ProductModel

/**
 * The default focus requester is remembered, so it lasts across recompositions. Passing null
 * leaves out the focusRequester modifier altogether. onFocused runs on every focus change whose
 * new state has focus, not only the first one.
 */
@Composable
fun ChannelCard(
    productModel: ProductModel,
    focusRequester: FocusRequester? = remember { FocusRequester() },
    modifier: Modifier = Modifier,
    padding: Dp = CardPaddingInDp(),
    width: Size = ChannelCardWidth(),
    height: Size = ChannelCardHeight(),
    onFocused: () -> Unit = {},
    onClick: () -> Unit,
) {
    val shape = CardRoundCornerShape()
    val imageWidthDp = width.dp
    val imageHeightDp = height.dp
    // These values come from the same width and height as the layout, so the image URL asks for an
    // image of the size the card will draw.
    val imageWidthPx: Int = imageWidthDp.dpToInt()
    val imageHeightPx: Int = imageHeightDp.dpToInt()

    // One value serves as both the start and the bottom inset, so the title sits the same distance
    // from the left and bottom edges, for example 14 dp each on TV.
    val titlePaddingStart = DimensionsHolder.forDevice(
        mobile = 20,
        tablet = 11,
        tv = 14,
    ).dp

    // Order matters here: the fixed width and height are set before the padding, so the padding
    // eats into the card's size instead of adding to it. The caller's modifier comes last and so
    // applies to the padded inner area. The transparent container leaves only the clipped image
    // visible.
    CommonCardView(
        modifier = Modifier
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .width(imageWidthDp)
            .height(imageHeightDp)
            .onFocusChanged { if (it.hasFocus) onFocused() }
            .padding(padding)
            .then(modifier),
        onClick = onClick,
        containerColor = Color.Transparent,
    ) {
        // Clipping the Box to the card shape keeps the gradient overlay inside the same rounded
        // corners as the image.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(CardContentPaddingInDp())
                .clip(shape),
            contentAlignment = Alignment.Center
        ) {
            // FillBounds stretches the image to exactly width by height and ignores its aspect
            // ratio.
            CommonImageView(
                modifier = Modifier
                    .width(imageWidthDp)
                    .height(imageHeightDp)
                    .clip(shape),
                model = productModel.channelCardLandscapeURL(LocalContext.current, imageWidthPx, imageHeightPx),
                scale = ContentScale.FillBounds,
            )
            // matchParentSize makes the gradient cover the whole Box without taking part in
            // measuring it, so the image alone sets the Box's size.
            GradientWrapperView(
                modifier = Modifier.matchParentSize(),
                painter = painterResource(id = R.drawable.ic_channel_card_gradient)
            )
            // Long titles are cut at three lines with an ellipsis.
            CommonTextView(
                modifier = Modifier
                    .wrapContentSize()
                    .align(alignment = Alignment.BottomStart)
                    .padding(
                        start = titlePaddingStart,
                        end = DimensionsHolder.zero().dp,
                        top = DimensionsHolder.zero().dp,
                        bottom = titlePaddingStart,
                    ),
                text = productModel.title,
                style = Value.forDevice(
                    mobile = Theme.typography.h5,
                    tablet = Theme.typography.title,
                    tv = Theme.typography.title,
                ),
                color = Theme.colors.white2,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
