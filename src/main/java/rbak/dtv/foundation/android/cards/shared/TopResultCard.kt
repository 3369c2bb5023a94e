/*
 * Renders one result card for a product, with layout, sizes and colors chosen per device type: TV,
 * mobile or tablet. TopResultCard works out the image URL, subheading, entitlement state and
 * user-actions menu state. It then lays out a CommonCardView holding the image, optional live and
 * lock badges, the title, a maturity badge and the subheading. UserActionsMenu is drawn in the
 * same outer Box as an overlay. Focus is tracked only on TV, and it drives the background, text
 * and badge tint colors. The card's placed height is recorded after layout and fed into the
 * dropdown offset, and TopResultCardSubheadingView appends a separator and start date for
 * qualifying events.
 */
package rbak.dtv.foundation.android.cards.shared

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import rbak.dtv.foundation.android.common.CommonCardScale
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.extensions.CardRoundCornerShape
import rbak.dtv.foundation.android.extensions.UserActionsDropdownOffset
import rbak.dtv.foundation.android.extensions.cardPadding
import rbak.dtv.foundation.android.extensions.horizontalCardLandscapeURL
import rbak.dtv.foundation.android.extensions.horizontalCardLogoLandscapeURL
import rbak.dtv.foundation.android.extensions.isEventCanceled
import rbak.dtv.foundation.android.extensions.isEventStop
import rbak.dtv.foundation.android.extensions.isTalent
import rbak.dtv.foundation.android.extensions.isUserActionsMenuAvailable
import rbak.dtv.foundation.android.extensions.localStartTime
import rbak.dtv.foundation.android.extensions.resultSubheading
import rbak.dtv.foundation.android.extensions.showDate
import rbak.dtv.foundation.android.extensions.talentAvatarUrl
import rbak.dtv.foundation.android.extensions.toBadgeAnnotation
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.models.enums.UserActionsSource
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.DateRangeView
import rbak.dtv.foundation.android.views.shared.LockBadgeView
import rbak.dtv.foundation.android.views.shared.TalentAvatarView
import rbak.dtv.foundation.android.views.shared.UserActionsEllipsisButton
import rbak.dtv.foundation.android.views.shared.UserActionsMenu
import rbak.dtv.foundation.android.views.shared.rememberUserActionsMenuState
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.isTalkBackEnabled
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView
import rbak.dtv.foundation.android.models.enums.BadgeType
import unnamed.DeviceType
import unnamed.EntitlementGranted as EntitledContentState
import unnamed.LocalDeviceInfo
import unnamed.ProductModel
import unnamed.isTv

/**
 * A click is routed through the entitlement checker's handleClick with onClick as the default
 * action, so onClick is not called directly by the card. isLongPressEnabled and isEnabled together
 * decide whether the user actions menu is available. index, isEnabled, the two user-action
 * callbacks and isLongPressEnabled are all forwarded unchanged to UserActionsMenu.
 */
@Composable
fun TopResultCard(
    index: Int,
    modifier: Modifier = Modifier,
    product: ProductModel,
    focusRequester: FocusRequester? = null,
    onFocus: () -> Unit = {},
    onClick: () -> Unit,
    isEnabled: Boolean = false,
    onUserActionPerformed: () -> Unit = {},
    onUserActionsDismissed: () -> Unit = {},
    isLongPressEnabled: Boolean = false
) {
    // The device type picks the focus modifiers and the text layout branch further down, while
    // Size.forDevice and Value.forDevice pick the per-device numbers and modifiers.
    val deviceInfo = LocalDeviceInfo.current
    val device = deviceInfo.deviceType
    // Only the TV onFocusChanged handler ever writes this, so on mobile and tablet it stays false
    // and the unfocused colors are the ones shown.
    val focus = remember { mutableStateOf(false) }
    //holds focus between re-composition
    val internalFocusRequester = focusRequester ?: remember { FocusRequester() }
    // Holds 0 until the first onPlaced callback, so the first composition builds the dropdown
    // offset with a height of 0. Writing the measured pixel height then recomposes with the real
    // value.
    val placedCardHeight = remember { mutableIntStateOf(0) }
    // Used only as the menu's minimum width, on the TV and tablet branches of the menu modifier.
    val ellipsisSize = Size.forDevice(tv = 440, tablet = 250).dp
    val isUserActionsEnabled =
        product.isUserActionsMenuAvailable(isLongPressEnabled, isEnabled)
    // The returned state supplies onLongPress for the card, showsEllipsis for the ellipsis button
    // and open for the ellipsis click, all derived from isUserActionsEnabled.
    val userActionsMenuState = rememberUserActionsMenuState(isUserActionsEnabled)

    // A focused card uses white3. Unfocused, TV shows light10 while mobile and tablet stay
    // transparent.
    val cardBackground = if (focus.value) {
        Theme.colors.white3
    } else {
        Value.forDevice(
            tv = Theme.colors.light10,
            mobile = Color.Transparent,
            tablet = Color.Transparent
        )
    }
    val titleTextColor =
        if (focus.value) Theme.colors.dark1
        else Theme.colors.white1

    val subheadingColor =
        if (focus.value) Theme.colors.dark1
        else Theme.colors.textSecondary

    // The maturity badge is tinted dark1 only when the card is focused on a TV, matching the dark1
    // title and subheading drawn on the focused background; otherwise no filter is applied.
    val colorFilter = if (focus.value && deviceInfo.isTv()) {
        ColorFilter.tint(Theme.colors.dark1)
    } else {
        null
    }
    // These are the image box dimensions, for example 202 by 114 dp on TV. The integer pixel
    // versions below size the requested image URLs.
    val sizeDimension = Size.forDevice(tv = 202, mobile = 108, tablet = 108).dp
    val cardHeight = Size.forDevice(tv = 114, mobile = 61, tablet = 60).dp
    // widthInt also feeds the horizontal part of the user actions dropdown offset.
    val widthInt = sizeDimension.dpToInt()
    val heightInt = cardHeight.dpToInt()
    val isTalent = product.isTalent
    // On TV the avatar is 114 dp, the same as the landscape image height there.
    val talentAvatarSize = Size.forDevice(tv = 114, mobile = 72, tablet = 72).dp

    // Talent products get an avatar URL. Others try the logo landscape URL and fall back to the
    // plain landscape URL when that returns null. The chosen URL is also handed to the menu.
    val thumbUrl = if (isTalent) {
        product.talentAvatarUrl(LocalContext.current, talentAvatarSize.dpToInt())
    } else {
        product.horizontalCardLogoLandscapeURL(LocalContext.current, widthInt, heightInt)
            ?: product.horizontalCardLandscapeURL(LocalContext.current, widthInt, heightInt)
    }

    // A null subheading hides the whole subheading view, including any date. An empty string still
    // shows the date, just without the separator.
    val subheadingText = product.resultSubheading()

    val entitlementChecker = LocalEntitlementChecker.current
    // The entitlement state is read at click time for handleClick and during composition to decide
    // on the lock badge.
    val entitlementState = entitlementChecker.rememberContentEntitlementState(product.contentEntitlements)

    Box {
        // The caller's modifier comes first, followed by card padding and the per-device size. TV
        // gets a fixed 860 by 146 dp, and mobile and tablet get a height of 81 dp at full width.
        CommonCardView(
            modifier = Value.forDevice(
                tv = modifier
                    .cardPadding()
                    .width(Size.forDevice(tv = 860).dp)
                    .height(Size.forDevice(tv = 146).dp),
                mobile = modifier
                    .cardPadding()
                    .height(Size.forDevice(mobile = 81).dp)
                    .fillMaxWidth(),
                tablet = modifier
                    .cardPadding()
                    .height(Size.forDevice(tablet = 81).dp)
                    .fillMaxWidth()
            )
                // the placed height is used to offset the user actions dropdown
                .onPlaced { layoutCoordinates: LayoutCoordinates ->
                    placedCardHeight.intValue =
                        layoutCoordinates.size.height
                }
                .then(
                    when (device) {
                        // hasFocus is true when the card or any child holds focus, so the focused
                        // colors also apply while focus sits inside the card.
                        DeviceType.TV -> Modifier
                            .focusRequester(internalFocusRequester)
                            .onFocusChanged { focusState: FocusState ->
                                focus.value = focusState.hasFocus
                                // onFocus runs each time focus is gained, and nothing is called
                                // when it is lost.
                                if (focusState.hasFocus) {
                                    onFocus()
                                }
                            }

                        else -> if (LocalContext.current.isTalkBackEnabled()) {
                            // With TalkBack on a non-TV device, the card becomes focusable and
                            // gets the requester, so it can be reached. focus.value is not updated
                            // here, so the colors do not change.
                            Modifier
                                .focusRequester(internalFocusRequester)
                                .focusable()
                        } else {
                            // Without TalkBack, mobile and tablet add no focus modifiers at all.
                            Modifier
                        }
                    }
                ),
            onClick = {
                entitlementChecker.handleClick(
                    productEntitlementState = entitlementState.value,
                    onDefaultClick = onClick
                )
            },
            containerColor = cardBackground,
            cardShape = CardRoundCornerShape(),
            cardScale = CommonCardScale(none = true),
            onLongClick = userActionsMenuState.onLongPress
        ) {
            // The column fills the card and centers its single row vertically within the fixed
            // card height.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The talent avatar sits in a box as wide as the landscape image, so the text
                    // column starts at the same position for both kinds of product. No live or
                    // lock badge is drawn for talent.
                    if (isTalent) {
                        Box(
                            modifier = Modifier
                                .padding(start = Size.forDevice(tv = 16).dp)
                                .width(sizeDimension),
                            contentAlignment = Alignment.Center
                        ) {
                            TalentAvatarView(
                                thumbUrl,
                                size = talentAvatarSize
                            )
                        }
                    } else {
                        // The box wraps the image, so the live and lock badges align to the
                        // image's own corners and center.
                        Box(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = Size.forDevice(tv = 16).dp),
                        ) {
                            CommonImageView(
                                model = thumbUrl,
                                modifier = Modifier
                                    .size(
                                        width = sizeDimension,
                                        height = cardHeight
                                    )
                                    .clip(CardRoundCornerShape()),
                                scale = ContentScale.FillBounds,
                            )
                            // Only the first badge whose type equals the LIVE value is shown. The
                            // lookup is remembered per product, so it runs again when the product changes.
                            val liveBadge = remember(product) {
                                product.badges.firstOrNull { it.type == BadgeType.LIVE.key }
                            }
                            // The live badge is inset from the image's bottom-end corner by this
                            // amount on both axes.
                            val badgePadding = Size.forDevice(tv = 12, mobile = 8, tablet = 8).dp
                            if (liveBadge != null) {
                                BadgeAnnotationView(
                                    modifier = Modifier
                                        .align(Alignment.BottomEnd)
                                        .padding(end = badgePadding, bottom = badgePadding),
                                    model = liveBadge.toBadgeAnnotation(),
                                    size = Size.forDevice(tv = 30, mobile = 22, tablet = 22).dp
                                )
                            }

                            // The lock is drawn over the image center for every entitlement state
                            // other than EntitledContentState.
                            if (entitlementState.value !is EntitledContentState) {
                                LockBadgeView(
                                    Modifier
                                        .align(Alignment.Center)
                                        .size(Size.forDevice(tv = 80, mobile = 42, tablet = 42).dp)
                                )
                            }
                        }
                    }
                    // This sets the horizontal gap between the image or avatar and the text, 24 dp
                    // on TV and 16 dp otherwise.
                    Spacer(
                        modifier = Modifier.width(
                            Size.forDevice(tv = 24, mobile = 16, tablet = 16).dp
                        )
                    )
                    // The TV branch shows only text. The menu there is reached through the card's
                    // long press, and the ellipsis button exists only in the mobile and tablet
                    // branch.
                    when (device) {
                        DeviceType.TV -> {
                            Column(
                                modifier = Modifier.weight(1F),
                                verticalArrangement = Arrangement.Center
                            ) {
                                // The title wraps to at most two lines, and the subheading row
                                // below it is limited to one line per text.
                                CommonTextView(
                                    text = product.title,
                                    style = Theme.typography.body2,
                                    color = titleTextColor,
                                    maxLines = 2
                                )
                                Spacer(modifier = Modifier.height(Size.forDevice(tv = 8).dp))
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // The maturity badge and its trailing gap appear only when
                                    // maturityData is present, so the subheading otherwise starts
                                    // flush left.
                                    product.maturityData?.let {
                                        BadgeAnnotationView(
                                            model = it.toBadgeAnnotation(),
                                            size = Size.forDevice(tv = 30).dp,
                                            colorFilter = colorFilter
                                        )
                                        Spacer(modifier = Modifier.width(Size.forDevice(tv = 12).dp))
                                    }
                                    if (subheadingText != null) {
                                        TopResultCardSubheadingView(
                                            subheadingText,
                                            subheadingColor,
                                            product
                                        )
                                    }
                                }
                            }
                        }

                        else -> {
                            // The text column takes the remaining width through its weight,
                            // leaving room for the optional ellipsis button at the row's end.
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Column(
                                    modifier = Modifier.weight(1F),
                                    verticalArrangement = Arrangement.Center
                                ) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Column(modifier = Modifier.weight(1F)) {
                                            Spacer(
                                                modifier = Modifier.height(
                                                    Size.forDevice(mobile = 4, tablet = 4).dp
                                                )
                                            )
                                            CommonTextView(
                                                text = product.title,
                                                style = Theme.typography.body2,
                                                color = titleTextColor,
                                                maxLines = 2
                                            )
                                        }
                                    }
                                    Spacer(
                                        modifier = Modifier.height(
                                            Size.forDevice(mobile = 4, tablet = 4).dp
                                        )
                                    )
                                    // This row uses the same badge and subheading order as the TV
                                    // branch, with 20 dp badges and 8 dp gaps.
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        product.maturityData?.let {
                                            BadgeAnnotationView(
                                                model = it.toBadgeAnnotation(),
                                                size = Size.forDevice(mobile = 20, tablet = 20).dp,
                                                colorFilter = colorFilter
                                            )
                                            Spacer(
                                                modifier = Modifier.width(
                                                    Size.forDevice(mobile = 8, tablet = 8).dp
                                                )
                                            )
                                        }
                                        if (subheadingText != null) {
                                            TopResultCardSubheadingView(
                                                subheadingText,
                                                subheadingColor,
                                                product
                                            )
                                        }
                                    }
                                }
                                // The ellipsis button and its spacer appear only when the menu
                                // state reports showsEllipsis. Tapping it opens the menu with the
                                // ELLIPSIS source, while long press goes through onLongPress
                                // instead.
                                if (userActionsMenuState.showsEllipsis) {
                                    Spacer(
                                        modifier = Modifier.width(
                                            Size.forDevice(mobile = 8, tablet = 8).dp
                                        )
                                    )
                                    UserActionsEllipsisButton(
                                        title = product.title,
                                        onClick = {
                                            userActionsMenuState.open(
                                                source = UserActionsSource.ELLIPSIS
                                            )
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // The menu is a sibling of the card inside the outer Box, so it overlays the card and
        // takes no layout space. It is aligned TopEnd on TV, BottomStart on tablet, and not
        // aligned on mobile. The offset combines the image width in pixels with the measured card
        // height.
        UserActionsMenu(
            userActionsMenuState,
            product,
            isLongPressEnabled,
            Value.forDevice(
                tv = Modifier
                    .align(Alignment.TopEnd)
                    .wrapContentSize()
                    .widthIn(min = ellipsisSize),
                mobile = Modifier,
                tablet = Modifier
                    .align(Alignment.BottomStart)
                    .wrapContentSize()
                    .widthIn(min = ellipsisSize)
            ),
            UserActionsDropdownOffset(
                widthInt,
                placedCardHeight.intValue
            ),
            index,
            thumbUrl,
            isEnabled,
            onUserActionPerformed,
            onUserActionsDismissed
        )
    }
}

/**
 * The texts and the date are emitted one after another into the caller's Row, so they line up
 * horizontally beside any maturity badge.
 */
@Composable
private fun TopResultCardSubheadingView(
    subheadingText: String,
    subheadingColor: Color,
    product: ProductModel
) {
    CommonTextView(
        text = subheadingText,
        style = Theme.typography.label,
        color = subheadingColor,
        maxLines = 1
    )
    // The date is appended only when both isEventStop and showDate are true; otherwise just the
    // subheading text is shown.
    if (product.isEventStop && product.showDate) {
        // The dot separator needs a non-empty subheading. For example, "Final" becomes "Final · "
        // followed by the date, while an empty subheading shows the date alone.
        if (subheadingText.isNotEmpty()) {
            CommonTextView(
                text = " · ",
                style = Theme.typography.label,
                color = subheadingColor,
                maxLines = 1
            )
        }
        // Only the start time is shown because end is null. The year appears only when showTime is
        // true, with null treated as false, and a canceled event is struck through.
        DateRangeView(
            start = product.localStartTime,
            end = null,
            style = Theme.typography.label,
            showYear = product.showTime ?: false,
            strikeThrough = product.isEventCanceled,
            color = subheadingColor
        )
    }
}
