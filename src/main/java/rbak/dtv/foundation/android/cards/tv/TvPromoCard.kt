/*
 * Draws a full-width promotional card for a product on TV, with its height derived from the width
 * by a fixed ratio. The card stacks three layers in one Box: a banner image, a brand gradient
 * overlay, and a bottom-left column. The column holds an optional talent avatar, a title treatment
 * logo or a text title, an optional subtitle and the product buttons. Card clicks and title or
 * purchase clicks all pass through the entitlement checker, with the caller's onClick as the
 * default action. The private preview functions at the end each wrap a sample card helper in
 * BasePreview.
 */
package rbak.dtv.foundation.android.cards.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.common.CommonCardScale
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.common.CommonTitleTreatmentView
import rbak.dtv.foundation.android.extensions.CardContentPaddingInDp
import rbak.dtv.foundation.android.extensions.CardRoundCornerShape
import rbak.dtv.foundation.android.extensions.imageHeightInDp
import rbak.dtv.foundation.android.extensions.imagePromoCardHeightInDp
import rbak.dtv.foundation.android.extensions.isTalent
import rbak.dtv.foundation.android.extensions.promoCardBannerURL
import rbak.dtv.foundation.android.extensions.talentAvatarUrl
import rbak.dtv.foundation.android.extensions.titleTreatmentLogoURL
import rbak.dtv.foundation.android.interfaces.EntitlementCheckerInterface
import rbak.dtv.foundation.android.interfaces.LocalBrandSwitcher
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.promoCardGradientBrush
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import rbak.dtv.foundation.android.models.enums.ContainerType
import rbak.dtv.foundation.android.views.shared.TalentAvatarView
import rbak.dtv.foundation.android.views.tv.bringIntoViewIfChildrenAreFocused
import rbak.dtv.foundation.android.views.tv.TvProductButtonsView
import rbak.theme.android.extensions.ScreenWidthInDp
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.ProductModel
import unnamed.EntitlementGranted
import unnamed.EntitlementState
import unnamed.ImageEndpoint

/**
 * Height-to-width factor for the card, applied in cardHeightInDp; for example, a 1000 dp wide card
 * becomes about 397.7 dp tall.
 */
private const val ASPECT_RATIO = 0.39772728f

/**
 * Avatar edge length: 240 passed through Size.forDevice, so the final dp depends on that helper;
 * the same value is converted to pixels when the avatar URL is requested.
 */
@Composable
private fun PromoCardAvatarSizeInDp(): Dp = Size.forDevice(240).dp
@Composable
private fun PromoCardAvatarSpacingInDp(): Dp = Size.forDevice(24).dp

/**
 * A null initialFocusRequester leaves the card without a focus requester; the caller's modifier is
 * appended after the card's own size, padding and focus handling.
 */
@Composable
fun TvPromoCard(
    product: ProductModel,
    initialFocusRequester: FocusRequester?,
    modifier: Modifier = Modifier,
    onFocused: () -> Unit,
    isFavorite: Boolean,
    isPlayable: Boolean,
    onClick: () -> Unit
) {
    // Width follows the screen minus a device-scaled margin, so the card resizes with the screen
    // rather than with its parent.
    val cardWidthInDp: Dp = ScreenWidthInDp() - Size.forDevice(100).dp
    val cardHeightInDp = Dp(value = (cardWidthInDp.value * ASPECT_RATIO))
    // Despite its name, this value is only used as the maximum width of the title and subtitle
    // texts.
    val cardContentHeight: Dp = Size.forDevice(550).dp

    val brand = LocalBrandSwitcher.current.selectedBrand.brand
    val brandGradients = brand.brandGradients

    // Saved across recreation and passed to TvProductButtonsView as its index; onIndexSelected
    // writes it back, which recomposes the buttons with the new value.
    var forcedPlayIconRefresh: Int by rememberSaveable { mutableIntStateOf(0) }
    val entitlementChecker: EntitlementCheckerInterface = LocalEntitlementChecker.current
    val isLowEndDevice: Boolean = LocalLowEndDeviceState.current
    // Observed state that may be null; it is handed as-is to handleClick, which decides whether
    // onClick runs.
    val contentEntitlementState: EntitlementState? by entitlementChecker.rememberContentEntitlementState(product.contentEntitlements)

    val cardScale = CommonCardScale(none = true)

    // When no focus requester is given, the Elvis branch supplies the empty Modifier so the chain
    // is unchanged.
    val cardContentModifier = Modifier
        .then(other = initialFocusRequester?.let {
            Modifier.focusRequester(focusRequester = it)
        } ?: Modifier)
        .height(height = cardHeightInDp)
        .width(width = cardWidthInDp)
        .padding(vertical = Size.forDevice(10).dp)
        .bringIntoViewIfChildrenAreFocused()

    // hasFocus is also true when a descendant such as a product button holds focus, so onFocused
    // fires for focus inside the card, not only on the card itself.
    val focusChangeModifier = cardContentModifier
        .onFocusChanged { focus ->
            if (focus.hasFocus) {
                onFocused()
            }
        }
        .then(other = modifier)

    // The card's own click uses the same entitlement-checked path as the title and purchase links
    // below.
    CommonCardView(
        modifier = focusChangeModifier,
        onClick = { entitlementChecker.handleClick(contentEntitlementState, onDefaultClick = onClick) },
        containerColor = Color.Transparent,
        cardScale = cardScale
    ) {
        // Children are drawn in order, so the gradient sits over the banner and the text column
        // over both; BottomStart anchors the column to the lower left.
        Box(
            modifier = Modifier
                .height(height = cardHeightInDp)
                .width(width = cardWidthInDp)
                .padding(all = CardContentPaddingInDp()),
            contentAlignment = Alignment.BottomStart
        ) {
            // The banner URL is built from the card's pixel size; on low-end devices limitSize is
            // set on the image view.
            CommonImageView(
                model = product.promoCardBannerURL(
                    context = LocalContext.current,
                    cardWidth = cardWidthInDp.dpToInt(),
                    cardHeight = cardHeightInDp.dpToInt()
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = cardHeightInDp)
                    .width(width = cardWidthInDp)
                    .padding(all = CardContentPaddingInDp())
                    .clip(shape = CardRoundCornerShape()),
                scale = ContentScale.FillBounds,
                limitSize = isLowEndDevice
            )

            // drawWithCache builds the brush once per size and reuses it on each draw;
            // onDrawBehind paints it as a full rectangle under this empty Box's content.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .drawWithCache {
                        val gradient = promoCardGradientBrush(brandGradients.promoCardGradientBase, size)
                        onDrawBehind {
                            drawRect(brush = gradient)
                        }
                    }
            )

            Column(
                modifier = Modifier
                    .padding(start = Size.forDevice(40).dp, bottom = Size.forDevice(46).dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only talent products get the avatar and the spacing below it.
                if (product.isTalent) {
                    val avatarSize = PromoCardAvatarSizeInDp()
                    TalentAvatarView(
                        imageUrl = product.talentAvatarUrl(
                            context = LocalContext.current,
                            size = avatarSize.dpToInt()
                        ),
                        size = avatarSize
                    )
                    Spacer(modifier = Modifier.height(height = PromoCardAvatarSpacingInDp()))
                }

                // takeUnless nulls the art for talent products, so they never get a title
                // treatment logo and fall back to the text title.
                val titleTreatmentPlayableRef: ImageEndpoint? = product.resources?.standardArt
                    ?.takeUnless { product.isTalent }

                // With a null reference the orientation is null, and that null is still passed to
                // imageHeightInDp to get a height.
                val imageHeight: Int = titleTreatmentPlayableRef?.orientation.imageHeightInDp().dpToInt()
                // The same height is passed for mobile and tablet, with a fixed device-scaled
                // width of 650.
                val url = titleTreatmentPlayableRef.titleTreatmentLogoURL(
                    LocalContext.current,
                    Size.forDevice(mobile = imageHeight, tablet = imageHeight).px,
                    Size.forDevice(650).px
                )

                // A null or blank logo URL falls back to the product title as h3 text.
                if (!url.isNullOrBlank()) {
                    CommonTitleTreatmentView(
                        url,
                        titleTreatmentPlayableRef?.orientation,
                        Size.forDevice(400).dp,
                        titleTreatmentPlayableRef?.orientation.imagePromoCardHeightInDp()
                    )
                } else {
                    CommonTextView(
                        modifier = Modifier
                            .widthIn(max = cardContentHeight),
                        text = product.title,
                        color = Theme.colors.textPrimary,
                        style = Theme.typography.h3
                    )
                }

                // A blank subheading counts as missing, so neither the spacer nor the subtitle is
                // shown; when present, it is capped at two lines.
                val productSubtitle: String? = product.subheading.takeIf { !it.isNullOrBlank() }
                productSubtitle?.let { subtitle: String ->
                    Spacer(modifier = Modifier.height(height = Size.forDevice(24).dp))

                    CommonTextView(
                        modifier = Modifier
                            .widthIn(max = cardContentHeight),
                        text = subtitle,
                        color = Theme.colors.light80,
                        style = Theme.typography.body3,
                        maxLines = 2
                    )
                }

                // Both link callbacks ignore their string argument and run the same
                // entitlement-checked click as the card.
                val titleClicked: (String) -> Unit = { _ ->
                    entitlementChecker.handleClick(contentEntitlementState, onDefaultClick = onClick)
                }

                val descriptionClicked: (String) -> Unit = { _ ->
                    entitlementChecker.handleClick(contentEntitlementState, onDefaultClick = onClick)
                }

                // shouldRequestFocus always returns false, so the buttons do not take focus on
                // their own; isPromoActive is fixed to false here.
                TvProductButtonsView(
                    product = product,
                    containerType = ContainerType.PROMO,
                    index = forcedPlayIconRefresh,
                    onLinkClick = titleClicked,
                    onPurchaseClick = descriptionClicked,
                    isPromoActive = false,
                    shouldRequestFocus = { false },
                    onIndexSelected = { refreshCount: Int ->
                        forcedPlayIconRefresh = refreshCount
                    }
                )
            }
        }
    }
}

/**
 * Renders the film-product sample card inside BasePreview.
 */
@Composable
private fun TvPromoCardTalentPreview() {
    BasePreview {
        promoCardWithFilmProduct()
    }
}

/**
 * Renders the long-subtitle sample card inside BasePreview.
 */
@Composable
private fun TvPromoCardTalentLongCtaPreview() {
    BasePreview {
        promoCardWithLongSubtitle()
    }
}

/**
 * Renders the sample card with a null subtitle inside BasePreview, which shows the no-subtitle
 * layout.
 */
@Composable
private fun TvPromoCardTalentNoLinkPreview() {
    BasePreview {
        promoCardWithNullSubtitle()
    }
}

/**
 * Renders the default-product sample card inside BasePreview.
 */
@Composable
private fun TvPromoCardNonTalentPreview() {
    BasePreview {
        promoCardWithDefaultProduct()
    }
}
