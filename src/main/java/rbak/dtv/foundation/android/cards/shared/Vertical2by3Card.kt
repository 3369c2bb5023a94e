/*
 * Draws a fixed-size portrait product card with a poster image, an optional duration badge and a
 * long-press user actions menu. Sizes come from per-device dp values, which are also converted to
 * pixels so the image is requested at card resolution and the menu offset can be computed. The
 * card and the menu share one remembered menu state: the card's long click goes to that state and
 * the menu reads it. The menu sits in the same outer Box as the card, so it is laid over the
 * card's top-end corner.
 */
package rbak.dtv.foundation.android.cards.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.extensions.CardContentPaddingInDp
import rbak.dtv.foundation.android.extensions.CardRoundCornerShape
import rbak.dtv.foundation.android.extensions.cardPadding
import rbak.dtv.foundation.android.extensions.getVertical2by3CardImageUrl
import rbak.dtv.foundation.android.extensions.horizontalCardLandscapeURL
import rbak.dtv.foundation.android.extensions.isUserActionsMenuAvailable
import rbak.dtv.foundation.android.extensions.UserActionsDropdownOffsetVertical
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.UserActionsMenu
import rbak.dtv.foundation.android.views.shared.rememberUserActionsMenuState
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.dpToInt
import rbak.views.android.common.views.common.CommonImageView

import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeDisplayType
import unnamed.BadgeKind
import unnamed.ProductModel

/**
 * heightInDp does not size the card; it is only passed to the menu as its anchor radius. Passing
 * null for focusRequester leaves the card without a focus requester.
 */
@Composable
fun Vertical2by3Card(
    heightInDp: Int,
    data: ProductModel,
    focusRequester: FocusRequester? = remember { FocusRequester() },
    modifier: Modifier = Modifier,
    onFocus: () -> Unit,
    cardOnClick: () -> Unit,
    showMenu: Boolean = false,
    onPreviewClick: () -> Unit = {},
    onPrimaryAction: () -> Unit = {},
    isContextMenuAvailable: Boolean = false,
) {
    // Both caller flags are combined with the product's own availability check, and the result is
    // handed to the remembered menu state.
    val hasContextMenu = data.isUserActionsMenuAvailable(isContextMenuAvailable, showMenu)
    val userActionsMenuState = rememberUserActionsMenuState(hasContextMenu)
    val cardWidth = Size.forDevice(
        tv = 320,
        tablet = 169,
        mobile = 147
    ).dp
    val cardHeight = Size.forDevice(
        tv = 480,
        tablet = 254,
        mobile = 221
    ).dp

    val overlayPadding = Size.forDevice(
        tv = 15,
        tablet = 6,
        mobile = 6
    ).dp
    // Only tv and mobile widths are given here, unlike the other sizes, which also set a tablet
    // value.
    val userActionsWidth = Size.forDevice(
        tv = 440,
        mobile = 250
    ).dp

    // These pixel sizes feed both the image URL request and the menu's dropdown offset.
    val cardWidthInPx = cardWidth.dpToInt()
    val cardHeightInPx = cardHeight.dpToInt()

    // Tags are joined with the default ", " separator, and null tags become an empty string. For
    // example, tags ["Sports", "Live"] become "Sports, Live".
    val posterContentDescription = stringResource(
        id = R.string.accessibility_poster_for,
        data.title, data.tags.orEmpty().joinToString()
    )
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The caller's modifier is applied last, after the card's own size, padding and semantics.
        CommonCardView(
            modifier = Modifier
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                .onFocusChanged {
                    // hasFocus is also true when a descendant holds focus, so onFocus can fire on
                    // more than one focus change.
                    if (it.hasFocus) {
                        onFocus()
                    }
                }
                .width(cardWidth)
                .height(cardHeight)
                .cardPadding()
                .semantics { contentDescription = posterContentDescription }
                .then(modifier),
            onClick = cardOnClick,
            Color.Transparent,
            onLongClick = userActionsMenuState.onLongPress,
        ) {
            Box(
                modifier = Modifier
                    .width(cardWidth)
                    .height(cardHeight)
                    .padding(CardContentPaddingInDp()),
                contentAlignment = Alignment.Center
            ) {
                // The URL is built from the pixel dimensions so the poster is fetched at the
                // card's size.
                val cardImageUrl = data.getVertical2by3CardImageUrl(
                    LocalContext.current,
                    cardWidthInPx,
                    cardHeightInPx
                )
                // FillBounds stretches the image to fill the clipped card area without keeping its
                // aspect ratio.
                CommonImageView(
                    modifier = Modifier
                        .width(cardWidth)
                        .height(cardHeight)
                        .padding(CardContentPaddingInDp())
                        .clip(CardRoundCornerShape()),
                    scale = ContentScale.FillBounds,
                    model = cardImageUrl
                )
                // The badge is only drawn when the product has a formatted duration. It sits at
                // the bottom-start corner, inset by overlayPadding.
                data.formattedDuration?.let { duration ->
                    BadgeAnnotationView(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(overlayPadding),
                        model = BadgeAnnotationModel(
                            displayType = BadgeDisplayType.TEXT,
                            value = duration,
                            type = BadgeKind.DURATION)
                    )
                }
            }
        }
        // widthIn sets a minimum menu width that can exceed the card's width. The anchor outset is
        // computed from the card's pixel size, and showMenu is reused to hide the product title.
        UserActionsMenu(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .wrapContentSize()
                .widthIn(min = userActionsWidth),
            state = userActionsMenuState,
            product = data,
            showAddToList = isContextMenuAvailable,
            anchorOutset = UserActionsDropdownOffsetVertical(cardWidthInPx, cardHeightInPx),
            anchorRadius = heightInDp,
            contentDescription = data.horizontalCardLandscapeURL(
                LocalContext.current, height = 108, width = 60
            ),
            hideProductTitle = showMenu,
            onWatchit = onPreviewClick,
            onOpenSearchResultDetail = onPrimaryAction
        )
    }
}
