/*
 * Draws a focusable 16:9 product card. It shows an image with badge overlays, an optional live
 * progress bar, an episode or date line, a title, a description and a user actions menu. The
 * product first passes through createAndManagePollingLifecycle, and the managed model it returns
 * drives most of the drawing. Entitlement state and the actions menu use the productModel passed
 * in instead. Focus, held in isFocused, sets the title color and whether the play icon shows.
 * Gaining focus calls onClick, while a press goes through the entitlement checker before
 * onItemAction.
 */
package rbak.dtv.foundation.android.cards.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.extensions.CardContentPaddingInDp
import rbak.dtv.foundation.android.extensions.CardRoundCornerShape
import rbak.dtv.foundation.android.extensions.UserActionsDropdownOffset
import rbak.dtv.foundation.android.extensions.cardPadding
import rbak.dtv.foundation.android.extensions.createAndManagePollingLifecycle
import rbak.dtv.foundation.android.extensions.liveBadge
import rbak.dtv.foundation.android.extensions.description
import rbak.dtv.foundation.android.extensions.descriptionLineLimit
import rbak.dtv.foundation.android.extensions.horizontalCardImageUrl
import rbak.dtv.foundation.android.extensions.isEpisode
import rbak.dtv.foundation.android.extensions.isEventCanceled
import rbak.dtv.foundation.android.extensions.isPlayable
import rbak.dtv.foundation.android.extensions.isUserActionsMenuAvailable
import rbak.dtv.foundation.android.extensions.localEndTime
import rbak.dtv.foundation.android.extensions.localStartTime
import rbak.dtv.foundation.android.extensions.showDate
import rbak.dtv.foundation.android.extensions.toBadgeAnnotation
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.models.enums.PresentationType
import rbak.dtv.foundation.android.models.enums.UserActionsSource
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.BadgeOverlay
import rbak.dtv.foundation.android.views.shared.DateRangeView
import rbak.dtv.foundation.android.views.shared.LiveProgressBar
import rbak.dtv.foundation.android.views.shared.UserActionsEllipsisButton
import rbak.dtv.foundation.android.views.shared.UserActionsMenu
import rbak.dtv.foundation.android.views.shared.rememberUserActionsMenuState
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.EntitledState
import unnamed.ProductModel

/**
 * Passing null for requester leaves out the focusRequester modifier. The default is a remembered
 * FocusRequester. The caller's modifier is chained after the card's own focus, width, padding and
 * placement modifiers.
 */
@Composable
fun Horizontal16by9Card(
    maxTitleWidth: Int,
    startGuide: Boolean,
    requester: FocusRequester? = remember { FocusRequester() },
    productModel: ProductModel,
    typeOfPresentation: PresentationType,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onItemAction: (ProductModel) -> Unit,
    enableMenu: Boolean = false,
    onLongPress: () -> Unit = {},
    onFocusLost: () -> Unit = {},
    hideContent: Boolean = false,
) {
    // Set from hasFocus, which is also true while a child of the card holds focus. Drives the
    // title color and the play icon.
    var isFocused by remember { mutableStateOf(false) }
    // Stays 0 until the card is first placed. Until then, UserActionsDropdownOffset gets a zero
    // height.
    var cardHeightPx by remember { mutableIntStateOf(0) }

    // Each forDevice call picks one of its per-device values. The resulting dimensions feed width,
    // height and padding below.
    val spacingValues = Size
    val menuMinWidth = spacingValues.forDevice(440, mobile = 250).value
    val cardWidth = spacingValues.forDevice(560, 286, 277).value
    val imageHeight = spacingValues.forDevice(315, 161, 156).value
    val contentPadding = spacingValues.forDevice(15, 6, 6).value

    // Pixel versions of the card width and image height. They size the requested image URL and
    // position the menu dropdown.
    val mediaWidthPx = cardWidth.dpToInt()
    val mediaHeightPx = imageHeight.dpToInt()

    // Polling is tied to startGuide. Everything drawn below reads this managed model rather than
    // productModel, except entitlements and the menu.
    val managedProductModel =
        createAndManagePollingLifecycle(productModel, startGuide)

    // Episodes get the smaller body3 description style, an episode label instead of a date, and
    // the maturity badge beside that label.
    val isEpisode = managedProductModel.isEpisode(typeOfPresentation)

    val descriptionTypography = if (isEpisode) {
        Theme.typography.body3
    } else {
        Theme.typography.body2
    }

    // Only this first slot depends on focus. The other two slots passed to forDevice are both
    // textPrimary, so on those devices the title never changes color with focus.
    val baseColor =
        if (isFocused) {
            Theme.colors.textPrimary
        } else {
            Theme.colors.textSecondary
        }
    val focusedColor = Theme.colors.textPrimary
    val focusedBackground = Theme.colors.textPrimary
    val color = Value.forDevice(baseColor, focusedColor, focusedBackground)

    val secondaryColor = Theme.colors.textSecondary

    // The state comes from the incoming productModel's contentEntitlements. Reading it through a
    // delegate recomposes the card whenever the entitlement state changes.
    val entitlementChecker = LocalEntitlementChecker.current
    val contentEntitlementState by entitlementChecker
        .rememberContentEntitlementState(productModel.contentEntitlements)

    val horizontalCardImageUrl =
        managedProductModel.horizontalCardImageUrl(LocalContext.current, mediaWidthPx, mediaHeightPx)

    // Whether the menu is available is derived from hideContent and enableMenu. The state then
    // supplies the long-press handler, the ellipsis visibility and open().
    val menuState = rememberUserActionsMenuState(
        managedProductModel.isUserActionsMenuAvailable(hideContent, enableMenu),
    )

    // Live while the product carries a live badge.
    val isLive = managedProductModel.liveBadge != null

    Box {
        // Fixing the width to cardWidth keeps every card in a row the same width. The height wraps
        // the content and is recorded on each placement for the dropdown offset.
        CommonCardView(
            modifier = Modifier
                .then(if (requester != null) Modifier.focusRequester(requester) else Modifier)
                .wrapContentHeight()
                .width(cardWidth)
                .cardPadding()
                .onFocusChanged { focusState ->
                    isFocused = focusState.hasFocus
                    // Focus gain, not a press, triggers onClick here. Presses reach onItemAction
                    // only through entitlementChecker.handleClick below.
                    if (focusState.hasFocus) {
                        onClick()
                    }
                }
                .onPlaced { coordinates ->
                    cardHeightPx = coordinates.size.height
                }
                .then(modifier),
            onClick = {
                // The item action only runs once the entitlement check lets it through
                entitlementChecker.handleClick(
                    contentEntitlementState,
                    onDefaultClick = { onItemAction(managedProductModel) },
                )
            },
            containerColor = Color.Transparent,
            onLongClick = menuState.onLongPress,
        ) {
            // These three values are passed to BadgeOverlay and to the episode and description
            // rows in the positions shown. They are not interpreted here.
            val maturityRating = managedProductModel.badges
            val maturityRatingData = managedProductModel.maturityData
            val showMuteSymbol = managedProductModel.label

            Box(
                modifier = Modifier.wrapContentSize().padding(CardContentPaddingInDp()),
                contentAlignment = Alignment.Center,
            ) {
                // FillBounds stretches the image to exactly cardWidth by imageHeight. The source
                // aspect ratio is not preserved if it differs.
                CommonImageView(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(imageHeight)
                            .width(cardWidth)
                            .padding(CardContentPaddingInDp())
                            .clip(CardRoundCornerShape()),
                    model = horizontalCardImageUrl,
                    scale = ContentScale.FillBounds,
                )

                // The play icon needs all three conditions: the card is focused, the product is
                // playable and the entitlement state is EntitledState. It has an empty content
                // description.
                if (isFocused && managedProductModel.isPlayable) {
                    if (contentEntitlementState is EntitledState) {
                        Image(
                            painterResource(R.drawable.ic_play_button),
                            "",
                            Modifier.size(spacingValues.forDevice(80, 24, 24).value),
                        )
                    }
                }

                // Live cards use their own overlay title padding, for example 10 versus 15 with
                // the first device value. Other cards reuse contentPadding.
                val titlePadding =
                    if (isLive) {
                        spacingValues.forDevice(10, 6, 6).value
                    } else {
                        contentPadding
                    }

                // The fourth argument is true whenever the user is not entitled, so the overlay
                // can mark locked content.
                BadgeOverlay(
                    contentPadding,
                    maturityRating,
                    showMuteSymbol,
                    contentEntitlementState !is EntitledState,
                    titlePadding,
                ) {
                    // Only live cards get the 8dp gap and the progress bar inside the overlay.
                    if (isLive) {
                        Spacer(Modifier.height(8.dp))
                        LiveProgressBar(
                            product = managedProductModel,
                            height = spacingValues.forDevice(6, 4, 4).value,
                        )
                    }
                }
            }

            // The text column takes all remaining width through weight(1f), so the ellipsis button
            // keeps its natural size at the end of the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Column(
                    modifier =
                        Modifier
                            .wrapContentHeight()
                            .weight(1f)
                            .padding(horizontal = contentPadding),
                ) {
                    Spacer(
                        modifier = Modifier.height(spacingValues.forDevice(24, 12, 6).value),
                    )

                    // If isEpisode holds but episode is null, nothing is drawn here, not even the
                    // spacer. The maturity badge is then not shown at all, because the row below
                    // skips episodes.
                    if (isEpisode) {
                        managedProductModel.episode?.let { episodeString ->
                            val episodeDisplayString =
                                stringResource(R.string.card_episode_label, episodeString)

                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                if (maturityRatingData != null) {
                                    BadgeAnnotationView(
                                        model = maturityRatingData.toBadgeAnnotation(),
                                        size = spacingValues.forDevice(30, 20, 20).value,
                                    )
                                    Spacer(
                                        modifier = Modifier.width(spacingValues.forDevice(8, 8, 8).value),
                                    )
                                }

                                CommonTextView(
                                    text = episodeDisplayString,
                                    style = Theme.typography.label,
                                    color = secondaryColor,
                                    maxLines = 1,
                                )
                            }

                            Spacer(modifier = Modifier.height(spacingValues.forDevice(8, 8, 8).value))
                        }
                    } else if (managedProductModel.showDate) {
                        // For live cards alpha 0 hides the dates but keeps their space, so the
                        // title sits at the same height as on non-live cards. A null showTime
                        // counts as false, and canceled events are struck through.
                        DateRangeView(
                            modifier = if (isLive) Modifier.alpha(0f) else Modifier,
                            start = managedProductModel.localStartTime,
                            end = managedProductModel.localEndTime,
                            style = Theme.typography.body2,
                            showYear = managedProductModel.showTime ?: false,
                            strikeThrough = managedProductModel.isEventCanceled,
                        )

                        Spacer(
                            modifier = Modifier.height(spacingValues.forDevice(8, 8, 8).value),
                        )
                    }

                    Spacer(modifier = Modifier.height(spacingValues.forDevice(4, 4, 4).value))

                    // A blank title skips both the text and its following spacer, moving the badge
                    // and description up.
                    if (managedProductModel.title.isNotBlank()) {
                        CommonTextView(
                            text = managedProductModel.title,
                            style = Theme.typography.title,
                            color = color,
                            maxLines = 1,
                        )

                        Spacer(modifier = Modifier.height(spacingValues.forDevice(8, 8, 8).value))
                    }

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Excluding episodes here means the maturity badge appears at most once
                        // per card, next to the episode label or next to the description.
                        if (!isEpisode && maturityRatingData != null) {
                            BadgeAnnotationView(
                                model = maturityRatingData.toBadgeAnnotation(),
                                size = spacingValues.forDevice(30, 20, 20).value,
                            )
                            Spacer(
                                modifier = Modifier.width(spacingValues.forDevice(8, 8, 8).value),
                            )
                        }

                        // A null or blank description draws nothing. The line limit depends on the
                        // presentation type.
                        managedProductModel.description(typeOfPresentation)?.let { description ->
                            if (description.isNotBlank()) {
                                CommonTextView(
                                    text = description,
                                    style = descriptionTypography,
                                    color = secondaryColor,
                                    maxLines = managedProductModel.descriptionLineLimit(typeOfPresentation),
                                )
                            }
                        }
                    }
                }

                // Opening from the ellipsis records ELLIPSIS as the source. Long presses open the
                // menu through menuState.onLongPress.
                if (menuState.showsEllipsis) {
                    UserActionsEllipsisButton(
                        managedProductModel.title,
                        onClick = {
                            menuState.open(UserActionsSource.ELLIPSIS)
                        },
                    )
                }
            }

            // The menu gets the original productModel and the sized image URL. The alignment
            // modifier differs per device: top end, none, or bottom start. The dropdown offset
            // combines the media width in pixels with the measured card height.
            UserActionsMenu(
                menuState,
                productModel,
                hideContent,
                Value.forDevice(
                    Modifier.align(Alignment.TopEnd).wrapContentSize().widthIn(min = menuMinWidth),
                    Modifier,
                    Modifier.align(Alignment.BottomStart).wrapContentSize().widthIn(min = menuMinWidth),
                ),
                UserActionsDropdownOffset(mediaWidthPx, cardHeightPx),
                maxTitleWidth,
                horizontalCardImageUrl,
                enableMenu,
                onLongPress,
                onFocusLost,
            )
        }

        Spacer(modifier = Modifier.height(spacingValues.forDevice(2, 2, 2).value))
    }
}
