/*
 * Draws a purchasable plan as a fixed-size TV card whose colors follow focus, showing the plan
 * name, an optional store price row, the benefits and a bottom button that runs onClick.
 * TVPurchasableProductCard holds the focus flag and passes it as selected, along with a
 * focus-event modifier, to TVPurchasableProductCardContent. The content takes its surface colors
 * from tvInteractiveSurfaceColors and its button colors from TvPurchasableCardButtonColors, both
 * keyed on selected. The previews and the dark-gray helpers call the content directly with
 * premiumMonthlyProduct.
 */
package rbak.store.android.inapppurchase.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import rbak.store.android.inapppurchase.ui.tvInteractiveSurfaceColors
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonScale
import rbak.views.android.common.models.PrimaryButtonColors
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder
import unnamed.MobilePurchasedProduct
import unnamed.PlanType

/**
 * Preview data for a premium monthly subscription listing three features.
 */
val premiumMonthlyProduct =
    MobilePurchasedProduct(
        id = "premium_monthly",
        features = listOf("Ad-free viewing", "Offline downloads", "Exclusive content"),
        type = PlanType.Subscription,
        tier = "premium",
        tags = listOf("collective-1"),
        productId = "premium_monthly",
        name = "Premium Plan",
        territory = null,
        description = "Unlock all premium features including ad-free viewing, offline downloads, and exclusive content.",
    )

/**
 * title labels the button, and onClick goes only to the button, not to the card.
 */
@Composable
fun TVPurchasableProductCard(
    product: MobilePurchasedProduct,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts false, so the card first draws in its unfocused colors until a focus event arrives.
    var focused by remember { mutableStateOf(false) }

    // The card is shown as selected while it holds the focus.
    val focusModifier =
        Modifier.onFocusEvent {
            focused = it.isFocused
        }

    // Arguments are passed positionally in the content function's order: selected, then the click,
    // the modifier and the focus modifier.
    TVPurchasableProductCardContent(
        product,
        title,
        focused,
        onClick,
        modifier,
        focusModifier,
    )
}

/**
 * Everything that depends on focus reads selected, so the previews can force either state without
 * real focus.
 */
@Composable
private fun TVPurchasableProductCardContent(
    product: MobilePurchasedProduct,
    title: String,
    selected: Boolean,
    cardOnClick: () -> Unit,
    modifier: Modifier = Modifier,
    focusModifier: Modifier = Modifier,
) {
    // The unfocused and focused states give different container and text colors, so the whole card
    // changes when it gains focus.
    val colors = tvInteractiveSurfaceColors(focused = selected)

    // The caller's modifier gets a tv size of 572 by 538 dp from DimensionsHolder.size.forDevice,
    // and the card itself takes no click.
    Card(
        modifier =
            modifier
                .width(
                    width =
                        DimensionsHolder.size.forDevice(
                            tv = 572,
                        ).dp,
                ).height(
                    height =
                        DimensionsHolder.size.forDevice(
                            tv = 538,
                        ).dp,
                ),
        colors =
            CardDefaults.cardColors(
                containerColor = colors.containerColor,
                contentColor = colors.contentColor,
            ),
    ) {
        // The focus modifier heads the column's chain, before fillMaxSize and the 28 dp padding.
        Column(
            modifier =
                focusModifier
                    .fillMaxSize()
                    .padding(
                        all =
                            DimensionsHolder.size.forDevice(
                                tv = 28,
                            ).dp,
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading uses displayName, while the button text is the separate title argument.
            CommonTextView(
                text = product.displayName,
                style = Theme.typography.h4,
                color = colors.textColor,
            )

            // Copied into a local so that the null check smart-casts it for the price and unit
            // reads below.
            val playStoreProduct = product.playStoreProduct
            if (playStoreProduct != null) {
                Spacer(
                    modifier =
                        Modifier.height(
                            height =
                                DimensionsHolder.size.forDevice(
                                    tv = 8,
                                ).dp,
                        ),
                )

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The price stays brand1 in both states, while the unit follows the surface
                    // text color.
                    CommonTextView(
                        text = playStoreProduct.price,
                        style = Theme.typography.h3,
                        color = Theme.colors.brand1,
                    )

                    Spacer(
                        modifier =
                            Modifier.width(
                                width =
                                    DimensionsHolder.size.forDevice(
                                        tv = 8,
                                    ).dp,
                            ),
                    )

                    CommonTextView(
                        text = playStoreProduct.priceUnit,
                        style = Theme.typography.body1,
                        color = colors.textColor,
                    )
                }
            }

            // This 20 dp gap is always drawn, so without a price the name sits 20 dp above the
            // benefits.
            Spacer(
                modifier =
                    Modifier.height(
                        height =
                            DimensionsHolder.size.forDevice(
                                tv = 20,
                            ).dp,
                    ),
            )

            // benefitNotes is passed as the list's title, and the list text follows the surface
            // color.
            PlanBenefitList(
                benefits = product.benefits,
                title = product.benefitNotes,
                style = Theme.typography.body3,
                color = colors.textColor,
            )

            // Pushes the button to the bottom of the card.
            Spacer(
                modifier = Modifier.weight(1f),
            )

            // The button runs cardOnClick with focus-dependent colors, at a fixed scale of 1 and a
            // height of 72 dp.
            CommonButtonView(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(
                            height =
                                DimensionsHolder.size.forDevice(
                                    tv = 72,
                                ).dp,
                        ),
                onClick = cardOnClick,
                colors = TvPurchasableCardButtonColors(selected),
                scale = CommonButtonScale(1f),
            ) {
                // The title text is centered across the full button width.
                CommonTextView(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    style = Theme.typography.button,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Renders the focused colors with an empty click.
 */
@Composable
@Preview
private fun TVPurchasableProductCardSelectedPreview() =
    BaseTheme {
        TVPurchasableProductCardContent(
            product = premiumMonthlyProduct,
            title = "Subscribe",
            selected = true,
            cardOnClick = {},
        )
    }

/**
 * Renders the unfocused colors.
 */
@Composable
@Preview
private fun TVPurchasableProductCardUnselectedPreview() =
    BaseTheme {
        TVPurchasableProductCardContent(
            product = premiumMonthlyProduct,
            title = "Subscribe",
            selected = false,
            cardOnClick = {},
        )
    }

/**
 * When selected, the button uses textTertiary behind white2 text for both its normal and focused
 * states; otherwise it returns the PrimaryButtonColors defaults unchanged.
 */
@Composable
private fun TvPurchasableCardButtonColors(selected: Boolean) =
    PrimaryButtonColors().run {
        // run makes those defaults this, so the false branch can return them as they are.
        if (selected) {
            CommonButtonColors(
                containerColor = Theme.colors.textTertiary,
                contentColor = Theme.colors.white2,
                focusedContainerColor = Theme.colors.textTertiary,
                focusedContentColor = Theme.colors.white2,
            )
        } else {
            this
        }
    }

/**
 * Draws the unfocused card on a dark gray box. The empty click lambda is remembered, so it stays
 * the same across recompositions.
 */
@Composable
private fun unselectedCardContent() {
    Box(modifier = Modifier.background(Color.DarkGray), contentAlignment = Alignment.TopStart) {
        val product = premiumMonthlyProduct
        TVPurchasableProductCardContent(product, "Subscribe", false, remember { { } })
    }
}

/**
 * Same as above, with the focused colors.
 */
@Composable
private fun selectedCardContent() {
    Box(modifier = Modifier.background(Color.DarkGray), contentAlignment = Alignment.TopStart) {
        val product = premiumMonthlyProduct
        TVPurchasableProductCardContent(product, "Subscribe", true, remember { {} })
    }
}
