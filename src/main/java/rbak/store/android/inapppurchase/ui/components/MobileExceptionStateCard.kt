/*
 * Chooses and draws an exception card for a purchased mobile product. getExceptionStateData maps a
 * product's processing, canceled and grace-period flags to a model holding a title, a title color,
 * an optional message and an optional call-to-action slot, or to null when none of these applies.
 * MobileExceptionStateCard then lays that model out as a left-aligned column.
 */
package rbak.store.android.inapppurchase.ui.components

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import rbak.store.android.inapppurchase.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.ExceptionStateDataModel
import unnamed.MobilePurchasedProduct
import unnamed.PurchaseState
import unnamed.formatDateString

/**
 * Draws the title, then the message only when present, then whatever the model's cta slot
 * composes. With no message and no cta, the card is just the title.
 */
@Composable
fun MobileExceptionStateCard(
    model: ExceptionStateDataModel,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val theme = Theme
        CommonTextView(
            text = model.title,
            style = theme.typography.body1,
            color = model.titleColor,
            overflow = TextOverflow.Ellipsis,
        )
        // The 4 dp gap is added inside let, so it disappears along with a null message.
        model.message?.let { message ->
            Spacer(Modifier.height(4.dp))
            CommonTextView(
                text = message,
                style = theme.typography.body3,
                color = theme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The cta slot brings its own top spacing, as the grace-period button does with 24 dp.
        model.cta?.invoke()
    }
}

/**
 * Cases are checked in order. A product that is both processing and canceled gets the processing
 * card, and one that is canceled and in its grace period gets the canceled card.
 */
@Composable
fun getExceptionStateData(product: MobilePurchasedProduct): ExceptionStateDataModel? {
    // Read up front because the canceled message's date formatting and the grace-period button
    // both need the context.
    val context = LocalContext.current
    val purchaseInfo = product.purchaseInfo
    val theme = Theme
    return when {
        product.processing -> ExceptionStateDataModel(
            title = stringResource(R.string.subscription_processing_title),
            titleColor = theme.colors.accentDelay,
            message = stringResource(R.string.subscription_processing_message),
            cta = null,
        )

        // The equality test passes only when purchaseInfo is non-null, which lets the next lines
        // read expiresAt without a null check. A null expiresAt leaves the message null, so only
        // the title shows.
        purchaseInfo?.state == PurchaseState.Canceled -> ExceptionStateDataModel(
            title = stringResource(R.string.subscription_canceled),
            titleColor = theme.colors.brand1,
            message = purchaseInfo.expiresAt?.let { expiryDate ->
                context.formatDateString(
                    date = expiryDate,
                    resourceId = R.string.subscription_expires_detail,
                )
            },
            cta = null,
        )

        product.inGracePeriod -> ExceptionStateDataModel(
            title = stringResource(R.string.subscription_grace_period_title),
            titleColor = theme.colors.brand1,
            message = stringResource(R.string.subscription_grace_period_message),
            cta = {
                Spacer(Modifier.height(24.dp))
                CommonButtonView(
                    modifier = Modifier.fillMaxWidth(),
                    // Opens the Play Store page for this app's subscriptions
                    onClick = remember(context) {
                        {
                            // Builds a VIEW intent from the store deeplink string, with a package
                            // query parameter set to this app's package name. The surrounding
                            // lambda is remembered per context.
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(context.getString(R.string.in_app_google_play_store_deeplink_url))
                                        .buildUpon().appendQueryParameter(
                                            "package",
                                            context.packageName
                                        ).build()
                                )
                            )
                        }
                    },
                    content = {
                        CommonTextView(
                            text = stringResource(R.string.subscription_grace_period_cta),
                            style = Theme.typography.body2,
                            color = Theme.colors.white1,
                        )
                    },
                )
            },
        )

        else -> null
    }
}

/**
 * Draws the update-payment string with CommonTextView's default styling.
 */
@Composable
private fun content() {
    CommonTextView(
        text = stringResource(R.string.subscription_update_payment),
    )
}
