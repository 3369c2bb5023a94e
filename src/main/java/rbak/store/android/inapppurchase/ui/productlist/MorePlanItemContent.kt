/*
 * Renders one card of the plans row, chosen by index from the list the class was built with. The
 * item at that index decides the card: the user's current plan gets a card with no click action,
 * and any other plan gets a purchasable card whose click passes the product, activity and sign-in
 * callback to the view model's upgrade handler. The index must fall within the list, or the lookup
 * throws.
 */
package rbak.store.android.inapppurchase.ui.productlist

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import rbak.store.android.inapppurchase.ui.components.TVCurrentPlanProductCard
import rbak.store.android.inapppurchase.ui.components.TVPurchasableProductCard

import unnamed.MorePlanItem

class MorePlanItemContent(
    private val items: List<MorePlanItem>,
    private val currentPlanLabel: String,
    private val buttonLabel: String,
    private val model: TvMorePlansViewModel,
    private val activity: Activity?,
    private val onNavigateToSignIn: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]

        if (item.isCurrentPlan) {
            TVCurrentPlanProductCard(
                planProduct = item.subscription,
                planName = currentPlanLabel,
            )
        } else {
            // The click calls onMorePlanSelected, which checks again whether this product is an
            // upgrade target, so a click can end with nothing happening.
            TVPurchasableProductCard(
                product = item.subscription,
                title = buttonLabel,
                onClick = {
                    model.onMorePlanSelected(
                        activity = activity,
                        targetProduct = item.subscription,
                        onNavigateToSignIn = onNavigateToSignIn,
                    )
                },
            )
        }
    }
}
