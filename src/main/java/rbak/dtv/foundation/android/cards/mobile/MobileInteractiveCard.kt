/*
 * Renders a tappable promo card for phones and tablets. It stacks a dark backdrop, a cropped
 * image, an optional lock badge, a device-specific gradient and a bottom-anchored title with an
 * optional tagline. For Onboard cards it collects the onboarding entitlement state from the
 * entitlement checker into Compose state, starting as Entitled until the flow emits. That same
 * state decides the lock badge and is handed back to the checker when the card is tapped. Card
 * width is derived from the screen width minus rail paddings, chosen per device and orientation.
 */
package rbak.dtv.foundation.android.cards.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCardScale
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.extensions.CardContentPaddingInDp
import rbak.dtv.foundation.android.extensions.HorizontalSpacingInDp
import rbak.dtv.foundation.android.extensions.NavigationRailWidthInDp
import rbak.dtv.foundation.android.extensions.RailHorizontalPaddingInDp
import rbak.dtv.foundation.android.extensions.clipWithRoundCornerShape
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.models.shared.FansCardType
import rbak.dtv.foundation.android.models.shared.InteractiveCardModel
import rbak.dtv.foundation.android.models.shared.SignInRequiredReason
import rbak.dtv.foundation.android.views.shared.GradientWrapperView
import rbak.dtv.foundation.android.views.shared.LockBadgeView
import rbak.theme.android.extensions.ScreenWidthInDp
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.Entitled
import unnamed.EntitlementModel as EntitlementsRequired
import unnamed.EntitlementType
import unnamed.LocalDeviceType
import unnamed.SignedOut as SignInRequired
import unnamed.isPhone

@Composable
fun MobileInteractiveCard(
    model: InteractiveCardModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    centerContent: Boolean = false) {
    val entitlementChecker = LocalEntitlementChecker.current
    // Phones use the wide asset and other devices the center asset. The result is null when the
    // model has no imageAsset, which switches the image view to its placeholder resource.
    val imageUrl = if (LocalDeviceType.current.isPhone()) model.imageAsset?.wide else model.imageAsset?.center
    val onboardCheckEntitlements =
        if (model.type == FansCardType.Onboard) {
            val onboardEntitlements = listOf(stringResource(R.string.onboards_entitlements))
            // The flow is collected only inside the Onboard branch, so other card types never
            // query the checker. The initial Entitled(null) keeps the lock badge hidden until the
            // first emitted state says otherwise.
            val onboardEntitlementDataList = entitlementChecker.getProductEntitlementState(EntitlementsRequired(onboardEntitlements), EntitlementType.entries).collectAsState(Entitled(null)).value
            onboardEntitlementDataList
        } else {
            Entitled(null)
        }
    // Tablet height depends on orientation, while phones always use 336 dp.
    val tabletCardHeight = Value.forOrientation(475, 375)
    val cardHeight = Size.forDevice(mobile = 336, tablet = tabletCardHeight).dp
    // contentWidth and cardRowWidth are the same value: the screen width minus padding on both
    // sides. For example, a 400 dp screen with 16 dp rail padding gives 368 dp.
    val contentWidth = ScreenWidthInDp() - RailHorizontalPaddingInDp() * 2
    val cardRowWidth = ScreenWidthInDp() - RailHorizontalPaddingInDp() * 2
    // This width also subtracts the navigation rail, and is used only in one orientation branch
    // below, where horizontal spacing is added back.
    val maxWidth = ScreenWidthInDp() - NavigationRailWidthInDp() - RailHorizontalPaddingInDp() * 2

    val columnWidth = Value.forDevice(
        contentWidth,
        Value.forOrientation(cardRowWidth, HorizontalSpacingInDp() + maxWidth))

    // A caller passing exactly the default Modifier gets a fixed card height plus the computed
    // width. Any other modifier, even one that only adds padding, gets only the width, so that
    // caller must supply the height. The caller's modifier is applied before the width.
    val cardWidthResult = modifier.then(
        if (modifier == Modifier) {
            Modifier.height(cardHeight).width(columnWidth)
        } else {
            Modifier.width(columnWidth)
        }
    )

    val cardScale = CommonCardScale(none = true)
    val cardBorder = BorderStroke(Size.forDevice(mobile = 1, tablet = 1).dp, Theme.colors.light10)

    CommonCardView(
        modifier = cardWidthResult,
        onClick = {
            when (model.type) {
                FansCardType.Onboard -> {
                    // The checker receives the collected onboarding state and decides whether to
                    // run onClick as the default action.
                    entitlementChecker.handleClick(onboardCheckEntitlements, onDefaultClick = onClick)
                }
                FansCardType.FantasyGame -> {
                    // A locked FantasyGame card is reported as needing sign-in, and an unlocked
                    // one as Entitled, so the checker can gate onClick the same way.
                    entitlementChecker.handleClick(
                        if (model.isLocked) SignInRequired(SignInRequiredReason.NeedSignIn()) else Entitled(null),
                        null,
                        onClick,
                        null
                    )
                }
            }
        },
        containerColor = Color.Transparent,
        cardBorder = cardBorder,
        cardScale = cardScale
    ) {
        // Children of this box draw in declaration order, so later layers paint over earlier ones:
        // backdrop, image, empty box, lock badge, gradient, then text.
        BoxWithConstraints(modifier = Modifier.fillMaxSize().padding(CardContentPaddingInDp())) {
            val cardPadding = Size.forDevice(15, 12, 16).dp
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(Color(0xFF1A1A1A))
                    .clipWithRoundCornerShape()
            )
            // The image gets CardContentPaddingInDp again on top of the outer box padding, so it
            // is inset twice relative to the card edge. The placeholder is passed only when there
            // is no URL.
            CommonImageView(
                modifier = Modifier.fillMaxSize().height(cardHeight).width(columnWidth).padding(CardContentPaddingInDp()).clipWithRoundCornerShape(),
                model = imageUrl,
                placeholder = if (imageUrl == null) model.imageResourceId else null,
                scale = ContentScale.Crop,
                contentDescription = model.title
            )
            Box(
                modifier = Modifier.fillMaxSize().clipWithRoundCornerShape(),
            )
            // Onboard cards stay locked until the onboarding entitlements are granted
            val shouldShowLockBadge =
                (model.type == FansCardType.Onboard && onboardCheckEntitlements !is Entitled) || model.isLocked
            // model.isLocked shows the badge for any card type, whatever the entitlement state is.
            if (shouldShowLockBadge) {
                LockBadgeView(
                    modifier = Modifier.align(Alignment.TopEnd)
                        .size(Size.forDevice(80, 56, 62).dp)
                        .padding(top = cardPadding, end = cardPadding)
                )
            }
            // The gradient drawable is picked per device, and on tablets also per orientation.
            val gradientRes =
                Value.forDevice(
                    R.drawable.ic_mobile_promo_card_gradient,
                    Value.forOrientation(R.drawable.ic_tablet_portrait_promo_card_gradient, R.drawable.ic_tablet_landscape_promo_card_gradient)
                )
            GradientWrapperView(
                modifier = Modifier.fillMaxSize().clipWithRoundCornerShape(),
                painter = painterResource(gradientRes)
            )
            val startPadding = Size.forDevice(mobile = 16, tablet = 24).dp
            // centerContent controls both the column's child alignment and the alignment of text
            // within each line, so both stay consistent.
            val horizontalAlignment = if (centerContent) Alignment.CenterHorizontally else Alignment.Start
            Column(
                modifier = Modifier.align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(start = startPadding, end = startPadding, bottom = startPadding),
                horizontalAlignment = horizontalAlignment,
                verticalArrangement = Arrangement.Top
            ) {
                CommonTextView(
                    text = model.title,
                    style = Theme.typography.h4,
                    color = Theme.colors.textPrimary,
                    maxLines = 2,
                    textAlign = if (centerContent) TextAlign.Center else TextAlign.Start
                )
                // The spacer is emitted only together with a tagline, so a card with just a title
                // has no trailing gap below it.
                model.tagline?.let {
                    Spacer(modifier = Modifier.height(Size.forDevice(mobile = 12, tablet = 16).dp))
                    CommonTextView(
                        text = it,
                        style = Theme.typography.body2,
                        color = Theme.colors.light80,
                        maxLines = 2,
                        textAlign = if (centerContent) TextAlign.Center else TextAlign.Start
                    )
                }
            }
        }
    }
}
