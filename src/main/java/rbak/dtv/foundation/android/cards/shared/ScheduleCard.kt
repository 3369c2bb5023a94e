/*
 * Renders a focusable schedule tile for a product: a card holding an optional live badge, a status
 * line, the title and a trailing lock or play icon, with a partner message beneath it. The product
 * first goes through createAndManagePollingLifecycle, and the returned polledProduct supplies
 * every shown text, the icon choice and the value handed to onCardClick. Entitlement state is
 * taken from the original product's contentEntitlements, and the entitlement checker sits between
 * a click and onCardClick. A remembered focus flag recolours the card, its texts and the play icon
 * whenever focus enters or leaves.
 */
package rbak.dtv.foundation.android.cards.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.extensions.CardPaddingInDp
import rbak.dtv.foundation.android.extensions.RoundedCornerShapeSizeInDp
import rbak.dtv.foundation.android.extensions.cardPadding
import rbak.dtv.foundation.android.extensions.createAndManagePollingLifecycle
import rbak.dtv.foundation.android.extensions.isPlayable
import rbak.dtv.foundation.android.extensions.liveBadge
import rbak.dtv.foundation.android.extensions.status
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.LockBadgeView
import rbak.dtv.foundation.android.views.shared.PartnerMessageView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import rbak.dtv.foundation.android.models.enums.BadgeDisplayType
import rbak.dtv.foundation.android.models.enums.BadgeType
import unnamed.EntitlementGranted
import unnamed.ProductModel

/**
 * The caller's modifier is chained with then after the card's own size, padding and focus
 * modifiers, so it styles the inner CommonCardView, not the outer Column.
 */
@Composable
fun ScheduleCard(
    multiPointPollingEnabled: Boolean,
    product: ProductModel,
    modifier: Modifier = Modifier,
    onFocusRequested: (FocusRequester) -> Unit,
    onCardClick: (ProductModel) -> Unit,
) {
    // Read by the container colour, both text colours and the play icon background, so one focus
    // change recolours all of them in the same recomposition.
    var isFocused by remember { mutableStateOf(false) }
    // Remembered so that the instance attached with focusRequester is the same one later passed to
    // onFocusRequested.
    val cardFocusRequester = remember { FocusRequester() }
    val cardColor = if (isFocused) Theme.colors.light100 else Theme.colors.dark80
    // Whatever this returns, not the product parameter, drives the badge, status, title, icon,
    // message and click payload below.
    val polledProduct = createAndManagePollingLifecycle(product, multiPointPollingEnabled)
    val entitlementChecker = LocalEntitlementChecker.current
    // Kept as state and read through value at click time and while choosing the icon, so a later
    // change in entitlement is picked up by both.
    val entitlementState = entitlementChecker.rememberContentEntitlementState(product.contentEntitlements)

    // The width comes from three per-device values, and the card and the partner message both fill
    // this width, so they stay aligned.
    Column(
        modifier = Modifier
            .width(Size.forDevice(560, 286, 277).value),
        verticalArrangement  = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CommonCardView(
            modifier = Modifier
                .fillMaxWidth()
                .height(Size.forDevice(180, 96, 83).value)
                .cardPadding()
                .focusRequester(cardFocusRequester)
                .onFocusChanged {
                    // hasFocus is also true while a child of the card holds focus.
                    isFocused = it.hasFocus
                    if (it.hasFocus) {
                        // The requester is only reported on gaining focus; losing focus just
                        // clears the flag.
                        onFocusRequested(cardFocusRequester)
                    }
                }
                .then(modifier),
            // The entitlement checker decides whether the click action may run
            onClick = {
                entitlementChecker.handleClick(
                    productEntitlementState = entitlementState.value,
                    onDefaultClick = { onCardClick(polledProduct) }
                )
            },
            containerColor = cardColor,
            cardShape = RoundedCornerShape(RoundedCornerShapeSizeInDp()),
            content = {
                Row(
                    modifier = Modifier
                        .padding(horizontal = Size.forDevice(30, 16, 20).value)
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text column all width left after the icon box, so a
                    // long title wraps and ellipsizes instead of pushing the icon out.
                    Column(modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start){
                            // The badge and its spacer are emitted together, so with no liveBadge
                            // there is no leading gap before the status text.
                            polledProduct.liveBadge?.also {
                                BadgeAnnotationView(
                                    model = BadgeAnnotationModel(displayType = BadgeDisplayType.TEXT,
                                        value = it.value, type = BadgeType.LIVE),
                                )
                                Spacer(modifier = Modifier.width(Size.forDevice(5, 2, 4).value))
                            }
                            // When status() returns null this row holds only the badge, or
                            // nothing.
                            polledProduct.status()?.let {
                                CommonTextView(
                                    modifier = Modifier.wrapContentHeight(),
                                    text = it,
                                    style = Theme.typography.label,
                                    color = if (isFocused) Theme.colors.dark60 else Theme.colors.light60,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(Size.forDevice(5, 4, 4).value))
                        // The title may wrap to two lines before it is cut with an ellipsis.
                        CommonTextView(
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth(),
                            text = polledProduct.title,
                            style = Theme.typography.body1,
                            color = if (isFocused) Theme.colors.dark100 else Theme.colors.light80,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // Shared by the lock and play icons so either one takes the same space at the
                    // end of the row.
                    val iconSize = Size.forDevice(80, 42, 42).value

                    when {
                        // Worked cases: granted and not playable shows nothing; not granted shows
                        // the lock whether playable or not; granted and playable shows the play
                        // icon. Only the first case skips the padded Box, so the text column then
                        // reaches the card edge.
                        entitlementState.value is EntitlementGranted && !polledProduct.isPlayable -> { /* no icon */ }
                        else -> Box(modifier = Modifier
                            .padding(Size.forDevice(15, 8, 10).value),
                            contentAlignment = Alignment.TopStart) {
                            when {
                                // The lock is checked before playability, so a playable product
                                // the user is not entitled to shows a lock rather than a play
                                // button.
                                entitlementState.value !is EntitlementGranted -> LockBadgeView(
                                    modifier = Modifier.align(Alignment.CenterEnd).size(iconSize))
                                // The inner when has no else branch; the one case it would leave
                                // empty, granted and not playable, is already filtered out above.
                                polledProduct.isPlayable -> {
                                    // Priority runs live, then focus, then default: a live product
                                    // keeps brand2 even while focused, and only non-live items
                                    // switch between dark4 and light20.
                                    val backgroundColor = when {
                                        polledProduct.liveBadge != null -> Theme.colors.brand2
                                        isFocused -> Theme.colors.dark4
                                        else -> Theme.colors.light20
                                    }
                                    // ContentScale.Inside only scales the drawable down if it is
                                    // larger than iconSize and never enlarges it, so the circular
                                    // background can show around a smaller arrow.
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_play_arrow),
                                        contentDescription = "",
                                        modifier = Modifier.size(iconSize).background(backgroundColor, CircleShape),
                                        contentScale = ContentScale.Inside,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        )
        // Placed outside CommonCardView, so the message is not part of the clickable,
        // focus-coloured card area, and its horizontal padding comes from CardPaddingInDp.
        PartnerMessageView(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = CardPaddingInDp()),
            message = polledProduct.message,
            imageEndpoint = polledProduct.messageImage,
        )
    }
}
