/*
 * Lists a user's purchased mobile products under a top bar with a back chevron, inside a
 * pull-to-refresh column, followed by one footer. When any product is unavailable, the footer is a
 * hint text chosen from the products' platform and switchability flags, or nothing at all. When
 * all products are available, the footer is a card that opens the store's subscription page.
 */
package rbak.store.android.inapppurchase.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivity
import rbak.account.ui.components.ColumnWithTopBar
import rbak.store.android.inapppurchase.R
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder
import timber.log.Timber
import unnamed.MobilePurchasedProduct

@Composable
fun MobilePurchasedProductsView(
    products: List<MobilePurchasedProduct>,
    isRefreshing: Boolean,
    onBack: () -> Unit,
) {
    // Without a hosting activity nothing is drawn, since the issues card needs one to start the
    // store intent.
    val activity = LocalActivity.current ?: return

    ColumnWithTopBar(
        title = stringResource(R.string.subscription_title),
        topBarId = rbak.account.R.drawable.cosmos_icon_chevron_left,
        onBack = onBack
    ) {
        PullToRefreshColumn {
            products.forEach {
                // Cards are disabled while a refresh is running.
                MobilePurchasedProductDetailCard(
                    product = it,
                    isEnabled = !isRefreshing
                )
            }
            // all returns true for an empty list, so with no products the issues card is shown.
            val allProductsAvailable = products.all {
                it.isAvailable
            }
            if(!allProductsAvailable) {
                // Example: one product is unavailable, switchable and not on another platform, and
                // a second is available. Not all products are on another platform and none is
                // unswitchable, so the switch-account hint appears. If any product cannot be
                // switched, no hint is shown.
                val stringRef = when {
                    products.isEmpty() || products.all { it.isOnOtherPlatform } -> {
                        stringResource(R.string.subscription_visit_other_platform)
                    }
                    products.any { !it.isSwitchable } -> {
                        null
                    }
                    else -> {
                        stringResource(R.string.subscription_switch_play_store_account)
                    }
                }
                if(stringRef != null) {
                    CommonTextView(
                        modifier = Modifier
                            .padding(horizontal = Size.forDevice(mobile = 32, tablet = 64).dp),
                        text = stringRef,
                        style = Theme.typography.label,
                        color = Theme.colors.textSecondary,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            else {
                // Padding is 16 on mobile and 32 on tablet, and the click lambda is remembered per
                // activity.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Size.forDevice(mobile = 16, tablet = 32).dp),
                    colors = CardDefaults.cardColors(containerColor = Theme.colors.light5),
                    onClick = remember(activity) {
                        {
                            activity.logShowResolveIssues()
                        }
                    }
                ) {
                    CommonTextView(
                        text = stringResource(R.string.subscription_having_issues),
                        style = Theme.typography.title
                    )
                }
            }
        }
    }
}

/**
 * Draws the manage-subscription text, padded by the device's default dimension.
 */
@Composable
private fun ColumnScope.content() {
    Text(
        text = stringResource(R.string.subscription_manage_subscription),
        modifier = Modifier
            .padding(DimensionsHolder.defaults.forDevice(mobile = 16, tablet = 32).value),
        color = Theme.colors.textPrimary,
        style = Theme.typography.body2,
    )
}

/**
 * Opens the store's page of this app's subscriptions, where payment and account issues are
 * resolved.
 */
private fun Activity.logShowResolveIssues() {
    // Logs, then starts the VIEW intent for the store deeplink with this app's package as the
    // package query parameter.
    Timber.i("Showing the store's subscription page to resolve issues")
    startActivity(
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(getString(R.string.in_app_google_play_store_deeplink_url))
                .buildUpon().appendQueryParameter("package", packageName).build()
        )
    )
}
