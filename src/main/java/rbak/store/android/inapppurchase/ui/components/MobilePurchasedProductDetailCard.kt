/*
 * Renders a card for one purchased product: its title, a benefit list, then an exception-state
 * card or an active-state card depending on whether getExceptionStateData returns data. A
 * Hilt-provided ProductDetailViewModel supplies a flow mapping upgrade targets to their source
 * products, which is collected as Compose state. When that map is non-empty, an upgrade section
 * follows with a divider, a heading, one purchasable card per target and a closing message. Each
 * card's action calls viewModel.startUpgrade with the current activity and its pair. Spacing comes
 * from DimensionsHolder.size.forDevice mobile and tablet values.
 */
package rbak.store.android.inapppurchase.ui.components

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import rbak.store.android.inapppurchase.R
import rbak.store.android.inapppurchase.ui.productdetail.ProductDetailViewModel
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import androidx.activity.compose.LocalActivity
import unnamed.DimensionsHolder
import unnamed.MobilePurchasedProduct

/**
 * isEnabled is used only by the upgrade cards; the title, benefits and state card render the same
 * either way.
 */
@Composable
fun MobilePurchasedProductDetailCard(
    product: MobilePurchasedProduct,
    isEnabled: Boolean,
) {
    // With no hosting Activity nothing is drawn at all, because startUpgrade needs one. Returning
    // here skips the whole card, not just the upgrade section.
    val activity = LocalActivity.current ?: return

    // hiltViewModel scopes the instance to the current ViewModelStoreOwner, so several of these
    // cards under the same owner share one ViewModel.
    val viewModel: ProductDetailViewModel = hiltViewModel()
    // The initial value emptyMap keeps the upgrade section hidden until the flow first emits a
    // non-empty map.
    val products by viewModel
        .getTargetToSourceProductMap(product)
        .collectAsState(emptyMap())

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(DimensionsHolder.size.forDevice(mobile = 16, tablet = 32).value),
        colors = CardDefaults.cardColors(
            containerColor = Theme.colors.light5,
        ),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = DimensionsHolder.size.forDevice(mobile = 16, tablet = 32).value,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 24, tablet = 48).value))

                Text(
                    text = product.title,
                    style = Theme.typography.title,
                    color = Theme.colors.textPrimary,
                )

                Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 8, tablet = 16).value))

                PlanBenefitList(
                    product.benefitDetails,
                    product.benefits,
                    Theme.typography.body2,
                    Theme.colors.textPrimary,
                    Modifier.fillMaxWidth().wrapContentHeight()
                )

                Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 24, tablet = 48).value))

                // A non-null result selects the exception-state card; null falls back to the
                // active-state card built from the product itself.
                val exceptionStateData = getExceptionStateData(product)

                if (exceptionStateData != null) {
                    MobileExceptionStateCard(exceptionStateData)
                } else {
                    MobileActiveStateCard(product)
                }

                Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 24, tablet = 48).value))
            }

            // The divider, heading, upgrade cards and footer message all appear only when at least
            // one upgrade target exists.
            if (products.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = DimensionsHolder.size.forDevice(mobile = 16, tablet = 32).value,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    HorizontalDivider(
                        thickness = 2.dp,
                        color = Theme.colors.light20,
                    )

                    Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 24, tablet = 48).value))

                    CommonTextView(
                        text = stringResource(R.string.subscription_upgrade),
                        color = Theme.colors.textSecondary,
                    )

                    Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 12, tablet = 24).value))
                }

                // Each entry destructures as target then source. The lambda is remembered with all
                // four captured values as keys, so a new one is built only when the ViewModel,
                // activity or either product changes. This keeps the card's action stable across
                // recompositions.
                products.forEach { (targetProduct, sourceProduct) ->
                    val purchaseLambda =
                        remember<() -> Unit>(viewModel, activity, sourceProduct, targetProduct) {
                            {
                                viewModel.startUpgrade(
                                    activity,
                                    sourceProduct,
                                    targetProduct,
                                )
                            }
                        }
                    // The card receives the negation of isEnabled as its second argument. The
                    // lambda starts the upgrade from sourceProduct to targetProduct.
                    MobilePurchasableProductCard(targetProduct, !isEnabled, purchaseLambda)
                }

                Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 12, tablet = 24).value))

                // The footer message sits below every upgrade card. It lies outside the header
                // column, so it repeats that column's horizontal padding itself.
                CommonTextView(
                    modifier =
                        Modifier.padding(
                            horizontal = DimensionsHolder.size.forDevice(mobile = 16, tablet = 32).value,
                        ),
                    text = stringResource(R.string.subscription_upgrade_message),
                    style = Theme.typography.label,
                    color = Theme.colors.light60,
                )

                Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 24, tablet = 48).value))
            }
        }
    }
}
