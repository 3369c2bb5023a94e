/*
 * Draws the user's current plan as a fixed-size TV card with a title, an optional price row, the
 * benefit list and a bottom button labelled with planName. TVCurrentPlanProductCard owns the focus
 * flag and hands a focus-event modifier to TVCurrentPlanProductCardContent, which turns the flag
 * into a border. The previews and the dark-gray helpers call the content directly with a fixed
 * flag, and samplePlan supplies their data.
 */
package rbak.store.android.inapppurchase.ui.components

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.ui.unit.dp
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonScale
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder
import unnamed.MobilePurchasedProduct
import unnamed.PlanType

/**
 * Preview data for a basic monthly plan that lists premium_monthly as an upgrade.
 */
val samplePlan: MobilePurchasedProduct = MobilePurchasedProduct(
    id = "basic_monthly",
    features = listOf("HD with Ads"),
    type = PlanType.Subscription,
    tier = "basic",
    tags = listOf("collective-1"),
    productId = "basic_monthly",
    name = "HD with Ads",
    territory = null,
    description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque nibh nulla, ultrices a accumsan varius et tellus.",
    upgradeablePlanCodes = listOf("premium_monthly"),
)

/**
 * The caller's modifier sizes and places the card, while the focus modifier goes on the inner
 * column.
 */
@Composable
fun TVCurrentPlanProductCard(
    planProduct: MobilePurchasedProduct,
    planName: String,
    modifier: Modifier = Modifier
) {
    // remember keeps the flag across recompositions of this card. It starts false, so the card
    // first draws without a border.
    var isFocused by remember { mutableStateOf(false) }


    // Tracks focus so the card can draw its border while focused
     val internalModifier = Modifier.onFocusEvent { focusState ->
        isFocused = focusState.isFocused
    }

    TVCurrentPlanProductCardContent(planProduct, planName, isFocused,modifier = modifier, focusModifier = internalModifier)
}


@Composable
private fun TVCurrentPlanProductCardContent(
    planProduct: MobilePurchasedProduct,
    planName: String,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    focusModifier: Modifier = Modifier
) {

    // d.forDevice gives the card 572 by 538, padding 28, gaps of 8 and 20, and a button 72 high,
    // all in dp.
    val d = DimensionsHolder.size
    Card(
        modifier = modifier.width(d.forDevice(572).dp).height(d.forDevice(538).dp),
        colors = CardDefaults.cardColors(
            containerColor = Theme.colors.light10,
            contentColor = Color.White,
        ),
        border = when {
            // Focus swaps no border for a 1 dp light20 border; the light10 and white colors stay
            // the same in both states.
            isFocused -> BorderStroke(
                1.dp,
                Theme.colors.light20,
            ) // Add border only when focused
            else -> null // No border when not focused
        },
    ) {
        // fillMaxSize lets the weighted spacer below measure against the full card height.
        Column(
            modifier = focusModifier.fillMaxSize().padding(d.forDevice(28).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title comes from planProduct.title, while the button shows the separate planName
            // argument.
            CommonTextView(
                text = planProduct.title,
                style = Theme.typography.h4,
                color = Theme.colors.textPrimary,
            )

            // Price row, shown only when the store product is known
            planProduct.playStoreProduct?.let {
                // Because this gap sits inside let, it is dropped along with the row, so without a
                // store product the title is followed directly by the 20 dp gap.
                Spacer(modifier = Modifier.height(d.forDevice(8).dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The price is drawn in brand1 next to its unit, 8 dp apart and centered
                    // vertically.
                    CommonTextView(
                        text = it.price,
                        style = Theme.typography.h3,
                        color = Theme.colors.brand1
                    )

                    Spacer(modifier = Modifier.width(d.forDevice(8).dp))

                    CommonTextView(
                        text = it.priceUnit,
                        style = Theme.typography.body1,
                        color = Theme.colors.textPrimary
                    )
                }
            }

            Spacer(modifier = Modifier.height(d.forDevice(20).dp))


            // planBenefitsDescription is passed as the list's title.
            PlanBenefitList(
                benefits = planProduct.planBenefits,
                title = planProduct.planBenefitsDescription,
                style = Theme.typography.body3,
                color = Theme.colors.textPrimary
            )
            // The weight takes all leftover height, pinning the button to the card's bottom edge
            // whatever the length of the benefit list.
            Spacer(
                modifier = Modifier.weight(1f),
            )

            // The button keeps the card's light10 and light20 colors and a fixed scale of 1.
            CommonButtonView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(d.forDevice(72).dp),
                onClick = {},
                colors = CommonButtonColors(
                    Theme.colors.light10,
                    Theme.colors.light20,
                    Theme.colors.light10,
                    Theme.colors.light20
                ),
                scale = CommonButtonScale(1f),
                content = {
                    CommonTextView(
                        modifier = Modifier.fillMaxWidth(),
                        text = planName,
                        style = Theme.typography.button,
                        color = Theme.colors.light20,
                        textAlign = TextAlign.Center
                    )
                },
            )
        }
    }
}


/**
 * Draws the content directly on a 1280 by 720 dp canvas at 320 dpi, with the border on.
 */
@Preview(name = "Focused", device = "spec:width=1280dp,height=720dp,dpi=320")
@Composable
private fun TVCurrentPlanProductCardFocusedPreview() {
    BaseTheme {
        TVCurrentPlanProductCardContent(samplePlan, "Your current plan", isFocused = true)
    }
}

/**
 * Same canvas, with the border off.
 */
@Preview(name = "Not Focused", device = "spec:width=1280dp,height=720dp,dpi=320")
@Composable
private fun TVCurrentPlanProductCardPreview() {
    BaseTheme {
        TVCurrentPlanProductCardContent(samplePlan, "Your current plan", isFocused = false)
    }
}

/**
 * Draws the unfocused card on a dark gray box, aligned to the top start.
 */
@Composable
private fun unselectedCardContent() {
    Box(modifier = Modifier.background(Color.DarkGray), contentAlignment = Alignment.TopStart) {
        TVCurrentPlanProductCardContent(samplePlan, "Your current plan", false)
    }
}

/**
 * Same as above, with the focused border.
 */
@Composable
private fun selectedCardContent() {
    Box(modifier = Modifier.background(Color.DarkGray), contentAlignment = Alignment.TopStart) {
        TVCurrentPlanProductCardContent(samplePlan, "Your current plan", true)
    }
}
