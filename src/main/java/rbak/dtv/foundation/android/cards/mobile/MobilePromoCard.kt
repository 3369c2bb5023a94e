/*
 * Renders a promotional card for a product, sized per device and orientation, with a background
 * image, a gradient overlay and a bottom-aligned column of avatar or logo, title, subheading and a
 * call-to-action button. Entitlement state is read once from the product's content entitlements
 * and drives two things: how a click is handled and whether the button shows as locked. Inside the
 * card, the measured content size is used to request correctly sized portrait and banner images.
 * Talent products swap the title-treatment logo for a round avatar. Previews and two small sizing
 * helpers follow the card.
 */
package rbak.dtv.foundation.android.cards.mobile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.common.CommonCardScale
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.common.CommonTitleTreatmentView
import rbak.dtv.foundation.android.extensions.CardContentPaddingInDp
import rbak.dtv.foundation.android.extensions.HorizontalSpacingInDp
import rbak.dtv.foundation.android.extensions.NavigationRailWidthInDp
import rbak.dtv.foundation.android.extensions.RailHorizontalPaddingInDp
import rbak.dtv.foundation.android.extensions.clipWithRoundCornerShape
import rbak.dtv.foundation.android.extensions.description
import rbak.dtv.foundation.android.extensions.imageHeightInDp
import rbak.dtv.foundation.android.extensions.imagePromoCardHeightInDp
import rbak.dtv.foundation.android.extensions.isPlayable
import rbak.dtv.foundation.android.extensions.isTalent
import rbak.dtv.foundation.android.extensions.promoCardBannerURL
import rbak.dtv.foundation.android.extensions.promoCardPortraitURL
import rbak.dtv.foundation.android.extensions.promoIconResId
import rbak.dtv.foundation.android.extensions.talentAvatarUrl
import rbak.dtv.foundation.android.extensions.titleTreatmentLogoURL
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.models.enums.ContainerType
import rbak.dtv.foundation.android.views.mobile.MobilePromoCardButton
import rbak.dtv.foundation.android.views.shared.GradientWrapperView
import rbak.dtv.foundation.android.views.shared.TalentAvatarView
import rbak.theme.android.extensions.ScreenWidthInDp
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.EntitlementGranted
import rbak.dtv.foundation.android.previews.previewTalentPromoProduct
import unnamed.ProductModel

@Composable
fun MobilePromoCard(
    product: ProductModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    isCentered: Boolean = false
) {
    // The checker comes from a composition local, so whatever provider wraps this card decides how
    // entitlements are checked and how clicks are routed.
    val entitlementChecker = LocalEntitlementChecker.current
    // Delegated with by, so a change in entitlement state recomposes the card and updates both the
    // click handler and the locked button.
    val entitlementState by entitlementChecker.rememberContentEntitlementState(product.contentEntitlements)

    // The first orientation value goes to tablet portrait and the second to tablet landscape,
    // matching the gradient choice below; phones always get 450dp.
    val cardHeight = Size.forDevice(mobile = 450, tablet = Value.forOrientation(280, 375)).dp
    // Phones span the screen; tablets in landscape leave room for the navigation rail
    val cardWidth = Value.forDevice(
        ScreenWidthInDp() - RailHorizontalPaddingInDp() * 2f,
        Value.forOrientation(
            ScreenWidthInDp() - RailHorizontalPaddingInDp() * 2f,
            HorizontalSpacingInDp() + (ScreenWidthInDp() - NavigationRailWidthInDp() - RailHorizontalPaddingInDp() * 2f)
        )
    )

    // The caller's modifier is chained after the fixed height and width, so it adds to the card's
    // size rules rather than replacing them.
    CommonCardView(
        modifier = Modifier
            .height(cardHeight)
            .width(cardWidth)
            .then(modifier),
        onClick = { entitlementChecker.handleClick(entitlementState, onDefaultClick = onClick) },
        cardScale = CommonCardScale(none = true),
        cardBorder = BorderStroke(
            Size.forDevice(mobile = 1, tablet = 1).dp,
            Theme.colors.light10
        ),
        containerColor = Color.Transparent
    ) {
        // BoxWithConstraints exposes the space left after the content padding, so the image URLs
        // below are built for the area actually drawn.
        BoxWithConstraints(modifier = Modifier.fillMaxSize().padding(CardContentPaddingInDp())) {
            // Both sizes are converted to whole numbers before being passed to the URL builders.
            val widthInPixels = maxWidth.dpToInt()
            val heightInPixels = maxHeight.dpToInt()
            val portraitImage = product.promoCardPortraitURL(
                LocalContext.current,
                widthInPixels,
                heightInPixels
            )
            val bannerImage = product.promoCardBannerURL(
                LocalContext.current,
                widthInPixels,
                heightInPixels
            )
            // Phones use the portrait image and tablets the banner. FillBounds stretches the image
            // to the box without preserving its aspect ratio.
            CommonImageView(
                modifier = Modifier
                    .fillMaxSize()
                    .clipWithRoundCornerShape(),
                model = Value.forDevice(portraitImage, bannerImage),
                scale = ContentScale.FillBounds
            )
            // Drawn after the image, so the gradient sits on top of it and behind the text column
            // that follows.
            GradientWrapperView(
                modifier = Modifier.fillMaxSize().clipWithRoundCornerShape(),
                painter = painterResource(
                    id = Value.forDevice(
                        R.drawable.ic_mobile_promo_card_gradient,
                        Value.forOrientation(
                            R.drawable.ic_tablet_portrait_promo_card_gradient,
                            R.drawable.ic_tablet_landscape_promo_card_gradient
                        )
                    )
                )
            )
            // On phones, min and max are both the box's maxWidth, which stretches the column
            // across the available width. On tablets there is no minimum and the width is capped
            // at 345dp.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = Size.forDevice(mobile = 16, tablet = 24).dp,
                        end = Size.forDevice(mobile = 16, tablet = 24).dp,
                        bottom = Size.forDevice(mobile = 16, tablet = 24).dp
                    )
                    .widthIn(
                        min = Value.forDevice(maxWidth, Dp.Unspecified),
                        max = Value.forDevice(maxWidth, Size.forDevice(tablet = 345).dp),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = if (isCentered) Alignment.CenterHorizontally else Alignment.Start
            ) {
                // Talent products show an avatar above the title. Its size comes from
                // PromoCardAvatarSizeInDp, which also sets the pixel size of the avatar URL, so
                // the image matches the view.
                if (product.isTalent) {
                    val size = PromoCardAvatarSizeInDp()
                    TalentAvatarView(
                        imageUrl = product.talentAvatarUrl(
                            LocalContext.current,
                            size.dpToInt()
                        ),
                        size
                    )
                    Spacer(Modifier.height(PromoCardAvatarSpacingInDp()))
                }

                // For talent products this is null, because the avatar replaces the logo, and that
                // null is passed into the height and URL extensions below.
                val logoImage = product.description(ContainerType.PROMO).logoImage
                    .takeUnless { product.isTalent }
                // The logo URL is requested at the pixel height that matches the logo's
                // orientation, and the width argument is 0.
                val logoHeight = logoImage?.orientation.imageHeightInDp().dpToInt()
                val promoCardLogo = logoImage.titleTreatmentLogoURL(
                    LocalContext.current,
                    Size.forDevice(mobile = logoHeight, tablet = logoHeight).px,
                    0
                )
                // With a usable logo URL, the title-treatment image stands in for the text title.
                // Otherwise the title is shown as text of at most two lines.
                if (!promoCardLogo.isNullOrEmpty()) {
                    CommonTitleTreatmentView(
                        imageUrl = promoCardLogo,
                        imageOrientationType = logoImage?.orientation,
                        Size.forDevice(mobile = 200, tablet = 200).dp,
                        logoImage?.orientation.imagePromoCardHeightInDp()
                    )
                    Spacer(Modifier.height(Size.forDevice(mobile = 16, tablet = 24).dp))
                }
                else {
                    // takeIf gives Start when the card is not centered; when it is centered, the
                    // elvis falls back to Center.
                    CommonTextView(
                        text = product.title,
                        style = Theme.typography.h5,
                        color = Theme.colors.textPrimary,
                        textAlign = TextAlign.Start.takeIf { !isCentered } ?: TextAlign.Center,
                        maxLines = 2
                    )
                    Spacer(Modifier.height(Size.forDevice(mobile = 16, tablet = 12).dp))
                }

                // A null or blank subheading leaves the text out entirely, so no empty line takes
                // up space.
                val description = product.subheading?.takeUnless { it.isBlank() }
                if (description != null) {
                    CommonTextView(
                        text = description,
                        style = Theme.typography.body3,
                        color = Theme.colors.light80,
                        textAlign = TextAlign.Start.takeIf { !isCentered } ?: TextAlign.Center,
                        maxLines = 2
                    )
                }

                // Only the first link is used; a null or empty list gives a null link.
                val link = product.links?.getOrNull(0)
                // The button shows as locked for any entitlement state other than
                // EntitlementGranted. The chevron appears for talent or for a playable link, and
                // the icon is null when there is no link.
                MobilePromoCardButton(
                    link = link,
                    locked = entitlementState !is EntitlementGranted,
                    showChevron = product.isTalent || link?.isPlayable == true,
                    iconRes = link?.promoIconResId(product.isTalent)
                )
            }
        }
    }
}

/**
 * The product is built from a title alone, so everything else the card shows depends on
 * ProductModel's defaults.
 */
@Preview
@Composable
private fun MobilePromoCardNonTalentPreview() {
    BasePreview {
        MobilePromoCard(
            product = ProductModel(title = "Film"),
            onClick = {}
        )
    }
}

/**
 * Renders the talent path with the avatar shown in place of the title-treatment logo.
 */
@Preview
@Composable
private fun MobilePromoCardTalentPhonePreview() {
    BasePreview {
        MobilePromoCard(
            product = previewTalentPromoProduct().copy(title = "Talent Name"),
            onClick = {}
        )
    }
}

/**
 * Uses a longer title to check how the title text and button fit the column.
 */
@Preview
@Composable
private fun MobilePromoCardTalentLongCtaPreview() {
    BasePreview {
        MobilePromoCard(
            product = previewTalentPromoProduct().copy(title = "Longer Talent Name"),
            onClick = {}
        )
    }
}

/**
 * Same product setup as the phone talent preview; the device used for rendering is left to
 * BasePreview.
 */
@Preview
@Composable
private fun MobilePromoCardTalentTabletPreview() {
    BasePreview {
        MobilePromoCard(
            product = previewTalentPromoProduct().copy(title = "Talent Name"),
            onClick = {}
        )
    }
}

/**
 * With links set to null, the link is null, so the icon is null and the chevron depends only on
 * isTalent.
 */
@Preview
@Composable
private fun MobilePromoCardTalentNoLinkPreview() {
    BasePreview {
        MobilePromoCard(
            product = previewTalentPromoProduct().copy(title = "Talent Name", links = null),
            onClick = {}
        )
    }
}

/**
 * Phones always get 140dp. Tablets get 100dp for the first orientation value and 140dp for the
 * second, so a tablet in portrait uses 100dp under the same ordering as the gradient choice.
 */
@Composable
private fun PromoCardAvatarSizeInDp(): Dp {
    return Value
        .forOrientation(100, 140)
        .let { tabletSize ->
            Size
                .forDevice(mobile = 140, tablet = tabletSize).dp }
}

/**
 * Both device sizes are 8dp, so the gap between the avatar and the title is the same on every
 * device.
 */
@Composable
private fun PromoCardAvatarSpacingInDp(): Dp {
    return Size
        .forDevice(mobile = 8,
            tablet = 8).dp
}
